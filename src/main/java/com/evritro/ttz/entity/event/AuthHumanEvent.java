/*
 * Carries a single success flag, false until setSuccess sets it.
 */
package com.evritro.ttz.entity.event;

public class AuthHumanEvent {

    boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
