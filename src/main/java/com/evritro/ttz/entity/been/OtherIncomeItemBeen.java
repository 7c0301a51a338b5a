/*
 * Holds one income row as three plain fields with getters and setters that store values unchanged.
 */
package com.evritro.ttz.entity.been;

/**
 * One other income row. money is in cents.
 */
public class OtherIncomeItemBeen {

    String content;
    String time;
    /**
     * Whole cents, so 250 stands for 2.50, while time stays unparsed text.
     */
    int money;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
