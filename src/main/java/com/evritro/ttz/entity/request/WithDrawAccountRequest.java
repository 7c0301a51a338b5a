package com.evritro.ttz.entity.request;

/**
 * Binds an Alipay account: the account and the real name.
 */
public class WithDrawAccountRequest extends BaseRequest {

    String account;
    /**
     * The real name that goes with the Alipay account.
     */
    String name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
