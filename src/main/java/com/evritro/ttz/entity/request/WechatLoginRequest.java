package com.evritro.ttz.entity.request;

/**
 * WeChat login or bind with the WeChat auth code; inviter is the channel.
 */
public class WechatLoginRequest extends BaseRequest {

    /**
     * The code WeChat returns, not the SMS code of RegisterRequest.
     */
    String code;
    String inviter;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }
}
