/*
 * Pairs a cents total with its list of rows; the getters return the stored values themselves.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * Other income: the total in cents and its rows.
 */
public class OtherIncomeBeen {

    /**
     * Nothing here ties total to the sum of the items' money.
     */
    int total;
    /**
     * Null until set.
     */
    List<OtherIncomeItemBeen> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OtherIncomeItemBeen> getItems() {
        return items;
    }

    public void setItems(List<OtherIncomeItemBeen> items) {
        this.items = items;
    }
}
