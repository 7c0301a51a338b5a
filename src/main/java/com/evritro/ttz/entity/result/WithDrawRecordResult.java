/*
 * Extends BaseResult with a list of WithDrawRecordBeen as data. The list is stored and returned
 * exactly as given, with no sorting or copying in this class.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.WithDrawRecordBeen;

import java.util.List;

/**
 * Answer of witchDrawHistory: the withdraw records, newest first.
 */
public class WithDrawRecordResult extends BaseResult {

    List<WithDrawRecordBeen> data;

    public List<WithDrawRecordBeen> getData() {
        return data;
    }

    public void setData(List<WithDrawRecordBeen> data) {
        this.data = data;
    }
}
