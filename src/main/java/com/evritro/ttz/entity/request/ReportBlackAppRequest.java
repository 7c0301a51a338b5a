package com.evritro.ttz.entity.request;

public class ReportBlackAppRequest extends BaseRequest {

    /**
     * All ids go in one string; this class does not split or check it.
     */
    String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
