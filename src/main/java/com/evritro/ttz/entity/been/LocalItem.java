package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * A province with its cities in subs, or a city. province is set by the page, not by the server.
 */
public class LocalItem {

    String name;
    String uri;
    /**
     * Unset the list is null, so check it before walking it.
     */
    List<LocalItem> subs;
    /**
     * The server does not send it, so it reads false until the page sets it.
     */
    boolean province;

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

    public List<LocalItem> getSubs() {
        return subs;
    }

    public void setSubs(List<LocalItem> subs) {
        this.subs = subs;
    }

    public boolean isProvince() {
        return province;
    }

    public void setProvince(boolean province) {
        this.province = province;
    }
}
