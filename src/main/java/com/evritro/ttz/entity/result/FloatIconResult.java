package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.FloatIconBeen;

/**
 * Answer of getFloatIconInfo: null data means no floating icon.
 */
public class FloatIconResult extends BaseResult {

    /**
     * Check for null before reading the icon.
     */
    FloatIconBeen data;

    public FloatIconBeen getData() {
        return data;
    }

    public void setData(FloatIconBeen data) {
        this.data = data;
    }
}
