/*
 * Receives results from the WeChat open SDK. Each incoming intent, both at creation and while the
 * activity already runs, goes to the SDK, which calls back onReq or onResp; an intent the SDK does
 * not take closes the screen. A login (SendAuth) response becomes a WXLoginEvent on the default
 * EventBus, carrying the auth code or an empty string when the result is not OK or has no code.
 * Other responses are only logged. Every callback finishes the activity, so it shows nothing of
 * its own.
 */
package com.evritro.ttz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面（微信登录、分享的结果）。登录结果以 WXLoginEvent 发出：
 * 用户同意时带授权 code，拒绝或取消时 code 为空字符串。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Constant.WEICHAT_APPID, false);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one just handled.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("gao", "wx resp: type " + resp.getType() + ", errCode " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            String code = "";
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && ((SendAuth.Resp) resp).code != null) {
                code = ((SendAuth.Resp) resp).code;
            }
            WXLoginEvent event = new WXLoginEvent();
            event.setCode(code);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
