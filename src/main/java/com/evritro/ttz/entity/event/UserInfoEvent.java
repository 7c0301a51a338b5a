/*
 * Carries a single change flag for user info, false until setChange sets it.
 */
package com.evritro.ttz.entity.event;

public class UserInfoEvent {

    boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
