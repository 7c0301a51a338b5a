/*
 * Screen that verifies a phone number with an SMS code. It pre-fills the phone from the
 * application's stored user. The get-code button asks AuthPhonePresent to send a code, and on an
 * accepted reply a 60-second countdown locks the button. The bind button sends the phone and code,
 * and on success MePresent fetches fresh user data, which is stored in the application before the
 * screen closes. Both presenters are attached in init and detached in onDestroy, and their replies
 * come back through the IAuthPhoneView and IMeView callbacks.
 */
package com.evritro.ttz.qxz.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.entity.been.QxzUserBeen;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.RegisterRequest;
import com.evritro.ttz.entity.request.SendSmsRequest;
import com.evritro.ttz.entity.result.ActivityRedBagResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.entity.result.MainNotificationResult;
import com.evritro.ttz.entity.result.QxzUserResult;
import com.evritro.ttz.qxz.me.IMeView;
import com.evritro.ttz.qxz.me.MePresent;
import com.evritro.ttz.utils.ResultUtil;

public class AuthPhoneActivity extends BaseActivity implements IAuthPhoneView, TextWatcher, IMeView {


    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.et_phone)
    EditText metPhone;
    @BindView(R.id.btn_get_identify)
    Button mbtIdentify;
    @BindView(R.id.et_identify)
    EditText metIdentify;
    @BindView(R.id.btn_bind)
    Button mbtnBind;
    /**
     * Resend timer; null until the first accepted SMS request, and replaced by each new one.
     */
    private CountDownTimer mCountDown;

    AuthPhonePresent mPresent;
    MePresent mMePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phone);
        // Must run before init, which reads the bound views; without it every view field is still
        // null.
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthPhoneActivity.class));
    }

    private void init() {
        mtvTitle.setText("校验手机号");
        mPresent = new AuthPhonePresent();
        mPresent.attachView(this);
        mMePresent = new MePresent();
        mMePresent.attachView(this);
        // Both edits share this watcher, so the bind button's state follows a change in either
        // field.
        metPhone.addTextChangedListener(this);
        metIdentify.addTextChangedListener(this);
        QxzUserBeen qxzUserBeen = MyApplication.getInstance().getUserBeen();
        if (qxzUserBeen!=null && qxzUserBeen.getPhone()!=null){
            metPhone.setText(qxzUserBeen.getPhone());
            // Puts the cursor after the pre-filled number, e.g. an 11-character phone leaves the
            // cursor at index 11.
            metPhone.setSelection(qxzUserBeen.getPhone().length());
        }
    }
    @OnClick({R.id.iv_back,R.id.tv_back})
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter callbacks see a null view and return early instead of
        // touching this finished screen.
        mPresent.detachView();
        mMePresent.detachView();
        cancelCountDown();
    }

    @OnClick(R.id.btn_get_identify)
    void getSmsIdentify() {
        // Only emptiness is checked after trimming: a field of spaces gets the toast, but any
        // other text is sent as the phone.
        String phone = metPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            SendSmsRequest sendSmsRequest = new SendSmsRequest();
            sendSmsRequest.setPhone(phone);
            sendSmsRequest.setVer(1);
            mPresent.getSmsIdentify(JSON.toJSONString(sendSmsRequest));
        } else {
            showToast("请输入正确手机号码");
        }
    }

    @OnClick(R.id.btn_bind) void bind(){
        String phone = metPhone.getText().toString().trim();
        String identify = metIdentify.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.please_input_phone);
            return;
        }
        if (TextUtils.isEmpty(identify)) {
            showToast(R.string.please_input_identify);
            return;
        }
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(identify);
        // The reply arrives in showAuthPhoneResult.
        mPresent.authPhone(JSON.toJSONString(request));
    }


    private void startCountDown() {
        // Cancelling first keeps a second accepted request from leaving two timers writing to the
        // same button.
        cancelCountDown();
        // Runs 60000 ms and ticks every 1000 ms; the label shows whole seconds left, e.g. 59500 ms
        // gives "59".
        mCountDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mbtIdentify.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                mbtIdentify.setEnabled(true);
                mbtIdentify.setText("获取验证码");
            }
        };
        // Disabled while counting, so no new code can be requested until onFinish or
        // cancelCountDown re-enables it.
        mbtIdentify.setEnabled(false);
        mCountDown.start();


    }

    private void cancelCountDown() {
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        // The button is re-enabled and relabelled even when no timer existed, so this serves both
        // before a restart and at teardown.
        mbtIdentify.setEnabled(true);
        mbtIdentify.setText("获取验证码");
    }

    @Override
    public void showSmsIdentifyResult(BaseResult result) {
        // The countdown starts only when ResultUtil.checkCode accepts the reply, so a failed send
        // leaves the button usable at once.
        if (ResultUtil.checkCode(this, result)) {
            startCountDown();
        }
    }

    @Override
    public void showAuthPhoneResult(BaseResult result) {
        if (ResultUtil.checkCode(this, result)) {
            // Verification alone does not close the screen; it first reloads the user with an
            // empty BaseRequest, and the reply lands in getUserInfo.
            mMePresent.getUserInfo(JSON.toJSONString(new BaseRequest()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read whatever field changed; the untrimmed text is tested, so spaces
        // alone still enable the button.
        if (TextUtils.isEmpty(metIdentify.getText().toString()) || TextUtils.isEmpty(metPhone.getText().toString())) {
            mbtnBind.setEnabled(false);
        }else {
            mbtnBind.setEnabled(true);
        }
    }
    @Override
    public void getUserInfo(QxzUserResult result) {
        if (ResultUtil.checkCode(this,result)){
            // The refreshed user replaces the application's copy before finish, so screens read
            // later get the verified phone.
            MyApplication.getInstance().setUserBeen(result.getData());
            showToast("验证成功，请重新申请提现");
            finish();
        }
    }


    @Override
    public void showActivityRedBagView(ActivityRedBagResult result) {

    }

    @Override
    public void showReceiveRedBagResult(BaseResult result, ActivityRedBagBeen redBagBeen) {

    }

    @Override
    public void showFloatIcon(String floatUrl) {

    }

    @Override
    public void showFloatIconInfoResult(FloatIconResult result) {

    }

    @Override
    public void showNotificationView(MainNotificationResult notificationResult) {

    }
}
