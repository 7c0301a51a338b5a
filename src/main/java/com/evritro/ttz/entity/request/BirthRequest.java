/*
 * Request body carrying a birthday string on top of the BaseRequest fields.
 */
package com.evritro.ttz.entity.request;

/**
 * The birthday as "Y-M-D".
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
