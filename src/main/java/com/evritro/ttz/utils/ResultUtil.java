package com.evritro.ttz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.sp.RequestSp;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一检查接口返回码
 */
public class ResultUtil {

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 未登录或登录已失效（token 缺失或无效）。登录接口也用它表示"微信号还没有账号，需要绑定手机号"，
     * 此时 data 是 openId，由 LoginActivity 自己处理。
     */
    public static final int CODE_NOT_LOGIN = 112;

    /**
     * 返回码为 0 时返回 true；否则提示服务器的 msg 并返回 false。
     * 未登录（112）时还会清除本地 token，通知各页面已退出登录，并打开登录页（已在登录页时不再打开）。
     */
    public static boolean checkCode(Context context, BaseResult result) {
        if (result.getCode() == CODE_SUCCESS) {
            return true;
        }
        if (!TextUtils.isEmpty(result.getMsg())) {
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (result.getCode() == CODE_NOT_LOGIN && !(context instanceof LoginActivity)) {
            BaseRequest.token = "";
            RequestSp.setToken("");
            LoginEvent event = new LoginEvent();
            event.setLogin(false);
            event.setCanSee(true);
            EventBus.getDefault().post(event);
            LoginActivity.start(context);
        }
        return false;
    }
}
