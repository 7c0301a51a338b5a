/*
 * Holds one share income row as three plain fields with getters and setters that store values
 * unchanged.
 */
package com.evritro.ttz.entity.been;

/**
 * One share income row. money is in cents.
 */
public class ShareIncomeItemBeen {

    String time;
    String title;
    /**
     * Whole cents, so 1000 stands for 10.00.
     */
    int money;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
