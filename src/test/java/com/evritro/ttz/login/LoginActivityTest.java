/*
 * Robolectric tests drive LoginActivity's WeChat login against the test server that the base class
 * provides. Each test starts with the WeChat app id cleared. It opens the login screen, waits for
 * the config to set the id, taps the WeChat row, and then plays WeChat's answer through
 * weChatAnswers, which delivers a SendAuth response into WXEntryActivity. The first test takes a
 * new user through phone binding to MainActivity and then through a second login as the same
 * WeChat user. The second test checks that a refused auth leaves the user on the login screen.
 */
package com.evritro.ttz.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /** A fresh install has no config yet: LoginActivity fetches it from the server. */
    static void newInstall() {
        // openLogin waits for this field to become non-null, so a value left over from an earlier
        // test would let that wait pass before any config has arrived.
        Constant.WEICHAT_APPID = null;
    }

    @Before
    public void setUp() {
        // This runs before every test, so each test starts from the fresh-install state.
        newInstall();
    }

    /** LoginActivity as MainActivity/ResultUtil open it, once its config has arrived. */
    static ActivityController<LoginActivity> openLogin() {
        return openLogin(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    static ActivityController<LoginActivity> openLogin(Intent intent) {
        // setup() takes the activity through create, start and resume, so its config request is
        // already under way when the wait below begins.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        waitFor("the config", () -> Constant.WEICHAT_APPID != null);
        // A person reads the screen before tapping (OnMultiClickUtils drops taps within a second).
        advance(1000);
        return login;
    }

    @Test
    public void weChatNewUserBindsPhoneThenLogsInByWeChat() throws Exception {
        // The config switch is set before the screen opens, so the config the activity fetches
        // already carries it.
        server.setConfig("image.code.reg.enable", "false");
        ActivityController<LoginActivity> login = openLogin();
        // The app id the activity stored must equal the one the server's getConfig returns under
        // wechat.appid.
        assertEquals(call("getConfig").getJSONObject("data").getString("wechat.appid"), Constant.WEICHAT_APPID);
        login.get().findViewById(R.id.lay_login_weichat).performClick();
        // The second login below reuses the auth code "wx-auth-1", and the test's last assertion
        // expects that login to reach the same uid.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-1");
        // A new openId: the server answers 112, one-key fails, the phone is bound by SMS.
        waitFor("one-key to fail", () -> "当前网络运营商不支持一键登录".equals(ShadowToast.getTextOfLatestToast()));
        // started() supplies the intent the login screen sent. The -1 default means a missing type
        // extra fails the check instead of matching by chance.
        Intent intent = started(login.get(), BindPhoneActivity.class);
        assertEquals(LoginActivity.PHONE_STATUS_REGISTER, intent.getIntExtra("type", -1));
        // Robolectric does not launch started activities on its own, so the bind screen is built
        // from the captured intent.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        assertEquals("绑定手机号", text(bind, R.id.tv_activity_title));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000021");
        bind.findViewById(R.id.btn_get_identify).performClick();
        waitFor("the SMS", () -> server.smsCode("13900000021") != null);
        ((EditText) bind.findViewById(R.id.et_identify)).setText(server.smsCode("13900000021"));
        screenshot(bind, "login-wechat-bind");
        bind.findViewById(R.id.btn_bind).performClick();
        // The waits end when the bind screen finishes. The checks after it require that the login
        // screen also finished and that MainActivity was started.
        waitFor("the login", bind::isFinishing);

        assertTrue(login.get().isFinishing());
        assertNotNull(started(bind, MainActivity.class));
        // The token in memory must match the stored one. The logout below clears only the copy in
        // memory.
        String token = BaseRequest.token;
        assertEquals(token, RequestSp.getToken());
        String uid = call("getUserInfo").getJSONObject("data").getString("uid");
        assertEquals("13900000021", call("getUserInfo").getJSONObject("data").getString("phone"));
        login.destroy();

        // Logged out, the same WeChat user now logs in at once.
        BaseRequest.token = "";
        ActivityController<LoginActivity> again = openLogin();
        again.get().findViewById(R.id.lay_login_weichat).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-1");
        waitFor("the login", again.get()::isFinishing);
        assertNotNull(started(again.get(), MainActivity.class));
        // A non-empty token that differs from the first one shows that a new login happened rather
        // than a reuse of the old token.
        assertFalse(BaseRequest.token.isEmpty() || token.equals(BaseRequest.token));
        // The same uid shows that the WeChat login found the account the binding created, not a
        // new one.
        assertEquals(uid, call("getUserInfo").getJSONObject("data").getString("uid"));
    }

    @Test
    public void weChatRefusedStaysOnLogin() throws Exception {
        LoginActivity activity = openLogin().get();
        activity.findViewById(R.id.lay_login_weichat).performClick();
        // An ERR_AUTH_DENIED result with no code plays the user refusing in WeChat.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);

        // WXEntryActivity finishes even on a refusal. The login screen stays, the token stays
        // empty, and no bind screen is started.
        assertTrue(entry.isFinishing());
        assertEquals("未获取到微信信息，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", BaseRequest.token);
        assertNull(started(activity, BindPhoneActivity.class));
    }

    /**
     * Plays the WeChat app answering the auth request: it sends the SendAuth.Resp to the app's
     * WXEntryActivity the way WeChat does (MMessageActV2 from WeChat's own package).
     */
    static WXEntryActivity weChatAnswers(int errCode, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("3082")};
        // createPackageContext below needs the package to be known to the package manager, so a
        // minimal com.tencent.mm package is installed first.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        // toBundle writes errCode, code and state into the bundle that MMessageActV2 carries to
        // WXEntryActivity.
        resp.toBundle(args.bundle);
        Context weChatContext = app.createPackageContext("com.tencent.mm", 0);
        // The send goes out from a context of WeChat's package. The assertion requires send to
        // report success.
        assertTrue(MMessageActV2.send(weChatContext, args));
        // The intent the SDK started is captured and given the token key extra before
        // WXEntryActivity is built from it.
        Intent intent = started(app, WXEntryActivity.class);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The built activity is returned so that callers can check whether it finished, as
        // weChatRefusedStaysOnLogin does.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
