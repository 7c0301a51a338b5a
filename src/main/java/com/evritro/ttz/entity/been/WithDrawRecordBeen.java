package com.evritro.ttz.entity.been;

/**
 * One withdraw record. money is in cents; showBtn offers a new try with key instead of the
 * status.
 */
public class WithDrawRecordBeen {

    /**
     * Cents, so 1000 is 10.00.
     */
    int money;
    String time;
    /**
     * When true a retry with key replaces statusText; when false statusText is shown.
     */
    boolean showBtn;
    String statusText;
    /**
     * Needed for the retry; null when unset.
     */
    String key;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
