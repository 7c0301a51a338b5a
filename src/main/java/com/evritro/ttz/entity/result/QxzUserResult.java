/*
 * Extends BaseResult with one QxzUserBeen data field, read and written through a plain getter and
 * setter.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.QxzUserBeen;

/**
 * Answer of getUserInfo.
 */
public class QxzUserResult extends BaseResult {

    QxzUserBeen data;

    public QxzUserBeen getData() {
        return data;
    }

    public void setData(QxzUserBeen data) {
        this.data = data;
    }
}
