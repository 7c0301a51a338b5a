package com.evritro.ttz.entity.event;

/**
 * Carries the code string as given; it may be null if never set.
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
