package com.evritro.ttz.entity.request;

/**
 * The inviter's code the user typed.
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
