/*
 * Request body for showing an ad. It adds item uris, an integer version v, a channel uri and a url
 * to the token, timestamp, uuid and OS type inherited from BaseRequest.
 */
package com.evritro.ttz.entity.request;

public class ADShowRequest extends BaseRequest {

    String uris;
    int v;
    String channelUri;
    String url;

    public String getUris() {
        return uris;
    }

    public void setUris(String uris) {
        this.uris = uris;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getChannelUri() {
        return channelUri;
    }

    public void setChannelUri(String channelUri) {
        this.channelUri = channelUri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
