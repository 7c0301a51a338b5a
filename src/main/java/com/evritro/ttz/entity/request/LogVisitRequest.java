/*
 * Request body for logging a page visit. It adds the visited item's uri, a version number, a page
 * type, a duration, an action, the channel uri, a url and ad data to the BaseRequest fields.
 */
package com.evritro.ttz.entity.request;

import com.evritro.ttz.entity.been.ADDataUri;
import com.evritro.ttz.entity.been.ActionType;

/**
 * One stretch of a page visit, sent when the page is left (see BaseActivity).
 */
public class LogVisitRequest extends BaseRequest {

    String uri;
    int v;
    int pageType;
    /**
     * Time on the page, in milliseconds.
     */
    long duration;
    /**
     * The object fields action, channelUri, url and data stay null unless set, while the int and
     * long fields start at 0.
     */
    ActionType action;
    String channelUri;
    String url;
    ADDataUri data;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes milliseconds, so a stretch of 2.5 seconds on the page is passed as 2500.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ActionType getAction() {
        return action;
    }

    public void setAction(ActionType action) {
        this.action = action;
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

    public ADDataUri getData() {
        return data;
    }

    public void setData(ADDataUri data) {
        this.data = data;
    }
}
