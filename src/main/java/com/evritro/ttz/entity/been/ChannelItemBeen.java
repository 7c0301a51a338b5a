package com.evritro.ttz.entity.been;

/**
 * One article channel: its name and the uri the article list asks for.
 */
public class ChannelItemBeen {

    /**
     * Neither field has a default; both stay null if the answer omits them.
     */
    String name;
    String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
