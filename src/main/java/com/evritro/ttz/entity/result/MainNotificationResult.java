package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.MainNotificationBeen;

import java.util.List;

/**
 * Answer of the app notices shown as dialogs on the Me page.
 */
public class MainNotificationResult extends BaseResult {

    /**
     * One entry per notice; each notice becomes its own dialog on the Me page.
     */
    List<MainNotificationBeen> data;

    public List<MainNotificationBeen> getData() {
        return data;
    }

    public void setData(List<MainNotificationBeen> data) {
        this.data = data;
    }
}
