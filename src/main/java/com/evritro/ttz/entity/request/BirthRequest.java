package com.evritro.ttz.entity.request;

/**
 * Sends birth as a free string; this class does no format check.
 */
public class BirthRequest extends BaseRequest {

    String birth;

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }
}
