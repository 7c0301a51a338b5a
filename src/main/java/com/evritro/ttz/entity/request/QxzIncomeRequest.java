package com.evritro.ttz.entity.request;

public class QxzIncomeRequest extends BaseRequest {

    /**
     * The tab: 0 转发收益, 1 收徒收益, 2 徒弟转发, 3 其他收益.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
