/*
 * Request body that picks which income record list to fetch by integer type.
 */
package com.evritro.ttz.entity.request;

public class IncomeRequest extends BaseRequest{

    /*
    * 0 提现记录 1 金币记录
    * */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
