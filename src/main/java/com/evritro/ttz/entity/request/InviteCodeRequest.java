package com.evritro.ttz.entity.request;

/**
 * Sends code as given; null if never set.
 */
public class InviteCodeRequest extends BaseRequest {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
