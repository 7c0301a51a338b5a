/*
 * Holds one apprentice row as five text fields with plain getters and setters; no value is parsed,
 * checked or converted, and an unset field stays null.
 */
package com.evritro.ttz.entity.been;

/**
 * One apprentice of the list. status is a text such as "尚未提现"; money is the formatted amount.
 */
public class DescInfoItemBeen {

    String phone;
    /**
     * Display text, not a numeric code, so a test on it has to match the exact text.
     */
    String status;
    String time;
    /**
     * Unlike the int cents of DescIncomeItemBeen, this is already formatted text, so no arithmetic
     * can be done on it here.
     */
    String money;
    String portrait;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
