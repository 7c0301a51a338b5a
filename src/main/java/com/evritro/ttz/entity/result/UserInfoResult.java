package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.UserBeen;

/**
 * Answer of getUserEditInfoData: the profile shown on the edit page.
 */
public class UserInfoResult extends BaseResult {

    /**
     * The profile to fill the edit page; the view checks code itself.
     */
    UserBeen data;

    public UserBeen getData() {
        return data;
    }

    public void setData(UserBeen data) {
        this.data = data;
    }
}
