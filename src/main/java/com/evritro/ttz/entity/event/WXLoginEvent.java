package com.evritro.ttz.entity.event;

/**
 * The answer to a WeChat login: the auth code, or "" when the user refused or cancelled.
 */
public class WXLoginEvent {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
