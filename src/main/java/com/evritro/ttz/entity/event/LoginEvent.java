package com.evritro.ttz.entity.event;

/**
 * Posted on login and logout. canSee asks the main page to show the Me tab on a logout; unset it
 * reads false.
 */
public class LoginEvent {

    boolean isLogin;
    /**
     * Meaningful on a logout; leave it false otherwise.
     */
    boolean isCanSee;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isCanSee() {
        return isCanSee;
    }

    public void setCanSee(boolean canSee) {
        isCanSee = canSee;
    }
}
