/*
 * Request body carrying an integer sex code, which stays 0 unless set explicitly.
 */
package com.evritro.ttz.entity.request;

public class SexRequest extends BaseRequest {

    /*
    * 0-未知 1-男 2-女
    * */
    int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
