/*
 * Holds one share income row as four text fields with plain getters and setters; nothing is parsed
 * or converted, and an unset field stays null.
 */
package com.evritro.ttz.entity.been;

/**
 * One row of income from apprentices' shares; money is the formatted amount.
 */
public class ShareDescIncomeItemBeen {

    String title;
    String nick;
    /**
     * Kept as text, unlike the int cents of ShareIncomeItemBeen, so no sum or comparison of
     * amounts can be done on it directly.
     */
    String money;
    String portrait;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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
