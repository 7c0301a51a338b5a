/*
 * Drives the login screen: both the phone button and the WeChat button end in a one-key phone
 * authorization page, and its token is sent to the server through LoginPresent. showLoginResult
 * decides what to do with every server reply. The WeChat path sends an auth request and gets the
 * code back as a WXLoginEvent, then logs in with it. A not-logged-in reply carries an openId,
 * which is kept in MyApplication and then bound to a phone through the one-key flow. mPhoneStatus
 * is set by whichever button was tapped and picks register or login when the phone token arrives,
 * while mOpenAuthStatus blocks taps while the auth page is opening.
 */
package com.evritro.ttz.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.event.WXLoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.ConfigRequest;
import com.evritro.ttz.entity.request.RegisterRequest;
import com.evritro.ttz.entity.request.WechatLoginRequest;
import com.evritro.ttz.entity.result.ActivityRedBagResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.entity.result.LoginResult;
import com.evritro.ttz.entity.result.MainNotificationResult;
import com.evritro.ttz.entity.result.QxzUserResult;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.me.IMeView;
import com.evritro.ttz.qxz.me.MePresent;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ConfigUtils;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.OnMultiClickUtils;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.utils.UpdateApkUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements IMeView,ILoginView {
    /**
     * Returns without calling super, so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {//拦截back键
        return;
    }

    LoginPresent mPresent;
    MePresent mMePresent;
    UpdateApkUtil updateApkUtil;
    @BindView(R.id.tv_error_tip)
    TextView mtvErrorTip;

    /**
     * Starts at -1 before any button is tapped; bindPhoneToken sends every value other than
     * PHONE_STATUS_REGISTER, including -1, to the login endpoint.
     */
    int mPhoneStatus = -1;//设置当前的手机号为登录 还是注册 0:注册；1:登录
    public static int PHONE_STATUS_REGISTER = 0;
    public static int PHONE_STATUS_LOGIN = 1;
    /**
     * Set to 1 in openLoginActivity and to 2 in the open-auth callback; the two click handlers
     * ignore taps only while it is 1.
     */
    int mOpenAuthStatus = 0;//是否已经唤起授权页。0:未唤起；1:正在唤起中；2:已经唤起

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageType(7);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check guards against a
        // second register call for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void init() {
        // Both presenters attach to this activity before any request, because their callbacks
        // report back through the attached view.
        mPresent = new LoginPresent();
        mPresent.attachView(this);
        mMePresent = new MePresent();
        mMePresent.attachView(this);
        updateApkUtil = new UpdateApkUtil(this);
        // The config request goes out only while the WeChat app id is still empty; loginByWechat
        // uses that id to create the WeChat API.
        if (TextUtils.isEmpty(Constant.WEICHAT_APPID)) {
            ConfigRequest request = new ConfigRequest();
            request.setV(AppUtils.getVersionCode(this));
            mMePresent.getConfig(JSON.toJSONString(request));
        }
        checkIsPermission();
    }

    /**
     * 在app进入就获取储存权限
     */
    public void checkIsPermission() {
        // Nothing runs when storage permission is denied; once it is granted, the app root
        // directory is created before the update check runs.
        AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                FileUtils.createDir(Constant.APP_ROOT_DIR);
                updateApkUtil.check();
            }
        }).start();
    }

    @OnClick(R.id.tv_login_by_phone)
    void loginByPhone() {
        //正在唤起授权页，不允许重复点击唤起
        if (mOpenAuthStatus == 1) {
            return;
        }

        // Phone login marks the flow as login, so bindPhoneToken later calls loginByOneKey.
        mPhoneStatus = LoginActivity.PHONE_STATUS_LOGIN;
        bindPhoneBySms();
    }

    @OnClick(R.id.lay_login_weichat)
    void loginByWechat() {
        //正在唤起授权页，不允许重复点击唤起
        if (mOpenAuthStatus == 1) {
            return;
        }
        // WeChat login marks the flow as register: if the server then answers with an openId, the
        // one-key token is bound to it through bindPhoneByOneKey.
        mPhoneStatus = PHONE_STATUS_REGISTER;
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WEICHAT_APPID);
        api.registerApp(Constant.WEICHAT_APPID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // No result comes back here; the code arrives later as a WXLoginEvent handled by
        // onWXEventLogin.
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXEventLogin(WXLoginEvent event) {
        String code = event.getCode();
        // An empty or null code sends no request and only shows a toast.
        if (!TextUtils.isEmpty(code)) {
            WechatLoginRequest request = new WechatLoginRequest();
            request.setCode(code);
            // The inviter is the channel read from the APK meta info, the same value that
            // bindPhoneToken sends.
            request.setInviter(AppUtils.readChannelFromApkMetaInfo(this));
            mPresent.loginByWechat(JSON.toJSONString(request));
        } else {
            showToast("未获取到微信信息，请重新登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenters' pending callbacks see a null view and return early.
        mPresent.detachView();
        mMePresent.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        // Any login event reporting success closes this page, including the one showLoginResult
        // posts itself.
        if (event.isLogin()) {
            finish();
        }
    }

    @Override
    public void getUserInfo(QxzUserResult result) {
    }

    @Override
    public void showLoginResult(LoginResult result) {
        // On an accepted result the data field holds the session token, which is stored both on
        // BaseRequest and through RequestSp before other screens are told about the login.
        if (ResultUtil.checkCode(this, result)) {
            BaseRequest.token = result.getData();
            RequestSp.setToken(result.getData());
            LoginEvent event = new LoginEvent();
            event.setLogin(true);
            EventBus.getDefault().post(event);
            MainActivity.start(this);
        } else if (result.getCode() == ResultUtil.CODE_NOT_LOGIN) {
            String openId = result.getData();
            if (TextUtils.isEmpty(openId)) {
                showToast("未获取到openId,请重试登录");
                return;
            }
            MyApplication.getInstance().setOpenId(openId);
            bindPhoneBySms();
        } else {
            // Any other code shows the server message in the error tip.
            mtvErrorTip.setVisibility(View.VISIBLE);
            mtvErrorTip.setText(result.getMsg());
        }
    }

    @Override
    public void showNotificationView(MainNotificationResult result) {
    }

    @Override
    public void showReceiveRedBagResult(BaseResult result, ActivityRedBagBeen redBagBeen) {

    }

    @Override
    public void showActivityRedBagView(ActivityRedBagResult result) {

    }

    @Override
    public void showFloatIconInfoResult(FloatIconResult result) {

    }

    @Override
    public void showFloatIcon(String iconUrl) {

    }

    /**
     * 一键登录和认证
     */
    private void bindPhoneBySms() {
        // Only proceeds when isMultiClickClick returns true; the auth page theme is rebuilt from
        // mPhoneStatus on every call, so it matches the button that started the flow.
        if (OnMultiClickUtils.isMultiClickClick()) {
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext(),
                    mPhoneStatus), null);
            openLoginActivity();
        }
    }

    /**
     * 唤起一键登录授权页面
     */
    private void openLoginActivity() {
        // The loading view opened here is dismissed in the open-auth callback, whatever code it
        // receives.
        showLoadingView();
        //标志位，表示开始执行拉去 授权页面 操作
        mOpenAuthStatus = 1;
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                //标记为已唤起
                mOpenAuthStatus = 2;
                dismissLoadingView();
                String innerDesc = "";
                // Any code other than 1000 falls back to BindPhoneActivity with the same
                // mPhoneStatus; if result cannot be parsed as JSON, the raw string is toasted and
                // an empty innerDesc is passed on.
                if (1000 != code) {
                    //授权页拉去失败，跳转到能获取手机号的页面，自己设置登录
                    try {
                        JSONObject jsonobj = JSONObject.parseObject(result);
                        innerDesc = jsonobj.getString("innerDesc");
                        showToast(innerDesc);
                    } catch (Exception e) {
                        showToast(result);
                    }

                    BindPhoneActivity.start(LoginActivity.this, mPhoneStatus, innerDesc);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Code 1011 returns with no toast and without hiding the SDK loading indicator.
                if (1011 == code) {
                    return;
                }
                // Only code 1000 reads a token from the JSON result; if parsing fails, a toast is
                // shown instead of sending a request.
                if (1000 == code) {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    try {
                        JSONObject jsonobj = JSONObject.parseObject(result);
                        String token = jsonobj.getString("token");
                        bindPhoneToken(token);
                    } catch (Exception e) {
                        showToast("获取手机号token失败，请联系客服");
                    }
                } else {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    showToast("获取失败 " + result);
                }
            }
        });
    }

    /**
     * 经过一键登录获取手机信息后，提交服务器绑定，并且登录
     *
     * @param phoneToken 手机信息
     */
    private void bindPhoneToken(String phoneToken) {
        // The request bundles the one-key phone token with the APK channel, the openId saved by
        // showLoginResult, and the Android ID.
        String referee = AppUtils.readChannelFromApkMetaInfo(this);
        String openId = MyApplication.getInstance().getOpenId();
        String androidId = AppUtils.getAndroidId(this);
        RegisterRequest request = new RegisterRequest();
        request.setPhoneToken(phoneToken);
        request.setInviter(referee);
        request.setOpenId(openId);
        request.setAndroidId(androidId);
        if (mPhoneStatus == PHONE_STATUS_REGISTER) {
            //注册激活
            mPresent.bindPhoneByOneKey(JSON.toJSONString(request));
        } else {
            mPresent.loginByOneKey(JSON.toJSONString(request));
        }
    }
}
