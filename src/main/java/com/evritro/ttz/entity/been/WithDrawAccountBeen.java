/*
 * Holds the two withdraw accounts as three text fields; the Alipay account and its real name form
 * one pair.
 */
package com.evritro.ttz.entity.been;

/**
 * The bound withdraw accounts; an empty value means not bound.
 */
public class WithDrawAccountBeen {

    /**
     * An unset field is null, not empty; a binding check sees an unset account as not bound only
     * if it tests for null as well as empty.
     */
    String wechatOpenid;
    String aliAccount;
    String aliRealname;

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getAliRealname() {
        return aliRealname;
    }

    public void setAliRealname(String aliRealname) {
        this.aliRealname = aliRealname;
    }
}
