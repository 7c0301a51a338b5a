package com.evritro.ttz.entity.request;

public class ReportBlackAppRequest extends BaseRequest {

    /**
     * The ids of the installed black-listed apps, joined by commas.
     */
    String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
