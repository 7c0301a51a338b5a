/*
 * Carries one show flag, false on a new instance until set.
 */
package com.evritro.ttz.entity.event;

public class SignConstantEvent {

    boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
