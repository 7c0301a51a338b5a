package com.evritro.ttz.entity.result;

/**
 * Answer of the login and bind calls: data is the token on success, the WeChat openId when code
 * is 112.
 */
public class LoginResult extends BaseResult {

    /**
     * Token or openId depending on code, so check code before use.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
