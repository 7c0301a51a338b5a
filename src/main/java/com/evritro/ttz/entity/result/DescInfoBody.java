/*
 * Holds the apprentice rows together with two counts; the getters return the stored values
 * themselves, and nothing is computed.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.DescInfoItemBeen;

import java.util.List;

/**
 * Data of DescInfoResult: the apprentices and the counts of all and of valid ones.
 */
public class DescInfoBody {

    List<DescInfoItemBeen> items;
    /**
     * Stored apart from items, so nothing ties totalDesc to items.size(); a list of 20 rows may
     * come with a totalDesc of 35.
     */
    int totalDesc;
    /**
     * No check keeps validDesc at or below totalDesc.
     */
    int validDesc;

    public List<DescInfoItemBeen> getItems() {
        return items;
    }

    public void setItems(List<DescInfoItemBeen> items) {
        this.items = items;
    }

    public int getTotalDesc() {
        return totalDesc;
    }

    public void setTotalDesc(int totalDesc) {
        this.totalDesc = totalDesc;
    }

    public int getValidDesc() {
        return validDesc;
    }

    public void setValidDesc(int validDesc) {
        this.validDesc = validDesc;
    }
}
