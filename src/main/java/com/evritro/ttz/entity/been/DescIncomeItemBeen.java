/*
 * Holds one reward row as four plain fields, each with a getter and a setter that store the value
 * unchanged; an unset field stays null, or 0 for money.
 */
package com.evritro.ttz.entity.been;

/**
 * One apprentice reward row. money is in cents.
 */
public class DescIncomeItemBeen {

    String time;
    String nick;
    /**
     * Whole cents in an int, so 150 stands for 1.50; nothing here scales it.
     */
    int money;
    String portrait;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
