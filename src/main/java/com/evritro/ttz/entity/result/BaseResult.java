package com.evritro.ttz.entity.result;

/**
 * Common answer of every call: code 0 is success, msg is the server's text for the user.
 */
public class BaseResult {

    /**
     * An unset code reads 0, the same as success.
     */
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
