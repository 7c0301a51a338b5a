/*
 * Holds the figures of the income page together with the rows of one tab; each setter stores its
 * value unchanged, and the getters return the stored values.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.IncomeShowItemBeen;

import java.util.List;

/**
 * Data of IncomeResult. Money values are in cents; type is the tab the items belong to (0, 1 or
 * 2).
 */
public class IncomeBody {

    /**
     * Cents, so 1234 stands for 12.34.
     */
    int money;
    /**
     * A coin count, not cents, so it is not scaled like the money fields.
     */
    int coins;
    /**
     * Cents, so 1234 stands for 12.34.
     */
    int yesterdayMoneyConvert;
    int totalWithdraw;
    /**
     * Cents as well, so 1234 stands for 12.34.
     */
    int yesterdayMoneyEarn;
    /**
     * Tells which tab the items belong to, 0, 1 or 2, so the rows can be shown in coins or in
     * cents.
     */
    int type;
    /**
     * Null until set.
     */
    List<IncomeShowItemBeen> items;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getYesterdayMoneyConvert() {
        return yesterdayMoneyConvert;
    }

    public void setYesterdayMoneyConvert(int yesterdayMoneyConvert) {
        this.yesterdayMoneyConvert = yesterdayMoneyConvert;
    }

    public int getTotalWithdraw() {
        return totalWithdraw;
    }

    public void setTotalWithdraw(int totalWithdraw) {
        this.totalWithdraw = totalWithdraw;
    }

    public int getYesterdayMoneyEarn() {
        return yesterdayMoneyEarn;
    }

    public void setYesterdayMoneyEarn(int yesterdayMoneyEarn) {
        this.yesterdayMoneyEarn = yesterdayMoneyEarn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<IncomeShowItemBeen> getItems() {
        return items;
    }

    public void setItems(List<IncomeShowItemBeen> items) {
        this.items = items;
    }
}
