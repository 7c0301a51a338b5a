/*
 * A bean for one income tab with no logic of its own: three int totals and four section beans,
 * each reached only through its getter and setter pair. The totals are primitives, so a total that
 * is never set reads as 0 and never as null. The caller decides from the section fields which
 * parts of the page to fill.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.DescIncomeBeen;
import com.evritro.ttz.entity.been.OtherIncomeBeen;
import com.evritro.ttz.entity.been.ShareDescIncomeBeen;
import com.evritro.ttz.entity.been.ShareIncomeBeen;

/**
 * Data of QxzIncomeResult. Money values are in cents; a section left null is not shown.
 */
public class QxzIncomeBody {

    /**
     * Today's earnings, in the same unit as balance and withdraw.
     */
    int todayEarn;
    int balance;
    /**
     * The amount withdrawn so far, as an int with no sign check here.
     */
    int withdraw;
    /**
     * The four section beans below stay null until set, unlike the int totals above, which default
     * to 0.
     */
    ShareIncomeBeen shareEarn;
    DescIncomeBeen descAward;
    ShareDescIncomeBeen shareFromDesc;
    OtherIncomeBeen otherEarn;

    public int getTodayEarn() {
        return todayEarn;
    }

    public void setTodayEarn(int todayEarn) {
        this.todayEarn = todayEarn;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public ShareIncomeBeen getShareEarn() {
        return shareEarn;
    }

    public void setShareEarn(ShareIncomeBeen shareEarn) {
        this.shareEarn = shareEarn;
    }

    public DescIncomeBeen getDescAward() {
        return descAward;
    }

    public void setDescAward(DescIncomeBeen descAward) {
        this.descAward = descAward;
    }

    public ShareDescIncomeBeen getShareFromDesc() {
        return shareFromDesc;
    }

    public void setShareFromDesc(ShareDescIncomeBeen shareFromDesc) {
        this.shareFromDesc = shareFromDesc;
    }

    public OtherIncomeBeen getOtherEarn() {
        return otherEarn;
    }

    public void setOtherEarn(OtherIncomeBeen otherEarn) {
        this.otherEarn = otherEarn;
    }
}
