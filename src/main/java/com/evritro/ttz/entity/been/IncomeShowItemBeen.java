package com.evritro.ttz.entity.been;

/**
 * One income row: coin holds coins, or cents where the row shows 元; createTime is in
 * milliseconds.
 */
public class IncomeShowItemBeen {

    /**
     * The unit depends on the row: coins, or cents where 元 is shown, so 250 is 2.50 元.
     */
    int coin;
    String name;
    /**
     * Milliseconds need a long; an int tops out at 2147483647 ms, about 24.8 days.
     */
    long createTime;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
