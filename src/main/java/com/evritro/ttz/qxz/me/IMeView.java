/*
 * Declares the methods a presenter uses to give the "me" screen its user info, notifications, a
 * floating icon and its details, and activity red bag data. It also covers the result of receiving
 * a red bag, passed together with the ActivityRedBagBeen it concerns.
 */
package com.evritro.ttz.qxz.me;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.entity.result.ActivityRedBagResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.entity.result.MainNotificationResult;
import com.evritro.ttz.entity.result.QxzUserResult;

public interface IMeView extends IBaseView {

    void getUserInfo(QxzUserResult result);

    void showNotificationView(MainNotificationResult result);

    void showFloatIcon(String icon);

    void showReceiveRedBagResult(BaseResult result, ActivityRedBagBeen bean);

    void showFloatIconInfoResult(FloatIconResult result);

    void showActivityRedBagView(ActivityRedBagResult result);
}
