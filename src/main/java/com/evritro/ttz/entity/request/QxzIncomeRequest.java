package com.evritro.ttz.entity.request;

public class QxzIncomeRequest extends BaseRequest {

    /**
     * An unset type is 0; no values are listed for it here.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
