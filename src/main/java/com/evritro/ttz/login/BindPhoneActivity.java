/*
 * Screen that gets an SMS code and then either binds a phone number or logs in with it, depending
 * on the "type" extra. Clicks wired by the binding call getSmsIdentify and bind. These build
 * request objects, serialize them to JSON with fastjson and pass them to BindPhonePresent, which
 * answers through showSmsIdentifyResult and showLoginResult. A successful code request starts a
 * 60-second countdown on the code button. A successful login stores the token, posts a LoginEvent
 * and opens MainActivity. The presenter is attached in init and detached in onDestroy.
 */
package com.evritro.ttz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.RegisterRequest;
import com.evritro.ttz.entity.request.SendSmsRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LoginResult;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.validcode.ValidPictureCodeDialog;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements IBindPhoneView, TextWatcher {
    TextView mtvTitle;
    EditText metPhone;
    Button mbtIdentify;
    EditText metIdentify;
    Button mbtnBind;
    TextView mtvChangeLoginTip;
    BindPhonePresent mPresent;
    private CountDownTimer mCountDown;

    /**
     * Either LoginActivity.PHONE_STATUS_REGISTER or another status that is treated as login; it
     * picks both the labels and the endpoints used.
     */
    int mPhoneStatus;

    /**
     * Id of a passed picture check; stays null until the picture dialog reports success.
     */
    String mUUID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context,int type,String error){
        Intent intent = new Intent(context,BindPhoneActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("error",error);
        context.startActivity(intent);
    }

    private void init() {
        // Without a "type" extra the screen behaves as SMS login, titled "verification-code
        // login"; the register case is titled "bind phone number".
        mPhoneStatus = getIntent().getIntExtra("type", LoginActivity.PHONE_STATUS_LOGIN);
        if (mPhoneStatus == LoginActivity.PHONE_STATUS_REGISTER) {
            mtvTitle.setText("绑定手机号");
            mbtnBind.setText("绑定");
        } else {
            mtvTitle.setText("验证码登录");
            mbtnBind.setText("登录");
        }
        mPresent = new BindPhonePresent();
        mPresent.attachView(this);
        metPhone.addTextChangedListener(this);
        metIdentify.addTextChangedListener(this);
        // The tip line is hidden when Constant.CHANGE_LOGIN_APP_TIP is null or empty.
        if (TextUtils.isEmpty(Constant.CHANGE_LOGIN_APP_TIP)) {
            mtvChangeLoginTip.setVisibility(View.GONE);
        } else {
            mtvChangeLoginTip.setVisibility(View.VISIBLE);
            mtvChangeLoginTip.setText(Constant.CHANGE_LOGIN_APP_TIP);
        }
    }

    /**
     * Package-private, like getSmsIdentify and bind, so the binding class in this package can call
     * it.
     */
    void back() {finish();}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
        // Stops a running countdown so its ticks no longer write to the button.
        cancelCountDown();
    }

    /**
     * Only an empty trimmed phone is rejected here, with a toast asking for a correct number; no
     * format check is done.
     */
    void getSmsIdentify() {
        if (TextUtils.isEmpty(metPhone.getText().toString().trim())){
            showToast("请输入正确手机号码");
            return;
        }

        // Comparing from the literal side treats a null flag as false. When the picture check is
        // on, sendSms runs only from the dialog's success callback.
        if ("true".equals(Constant.IMAGE_CODE_REG_ENABLE)){
            showPictureValidCodeDialog();
        }else {
            sendSms();
        }
    }

    private void sendSms(){
        String phone = metPhone.getText().toString().trim();
        SendSmsRequest request = new SendSmsRequest();
        request.setPhone(phone);
        request.setVer(2);
        // mUUID is null when no picture check has run, and fastjson leaves null fields out by
        // default.
        request.setImg_uuid(mUUID);
        if (mPhoneStatus == LoginActivity.PHONE_STATUS_REGISTER) {
            mPresent.getSmsIdentify(JSON.toJSONString(request));
        } else {
            mPresent.getSmsIdentifyByLogin(JSON.toJSONString(request));
        }
    }

    private void showPictureValidCodeDialog(){
        ValidPictureCodeDialog dialog = new ValidPictureCodeDialog(this, new ValidPictureCodeDialog.onValidCodeListener() {
            @Override
            public void validCodeSuccess(String uuid) {
                mUUID = uuid;
                sendSms();
            }
        });
        dialog.show();
    }

    void bind() {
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
        // Channel, openId and androidId go with every bind or login request. So does the "error"
        // extra, which is null when the starter passed null.
        String channel = AppUtils.readChannelFromApkMetaInfo(this);
        String openId = MyApplication.getInstance().getOpenId();
        String androidId = AppUtils.getAndroidId(this);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(identify);
        request.setInviter(channel);
        request.setOpenId(openId);
        request.setAndroidId(androidId);
        request.setOnekeyFailMsg(getIntent().getStringExtra("error"));

        if (mPhoneStatus == LoginActivity.PHONE_STATUS_REGISTER) {
            mPresent.bindPhone(JSON.toJSONString(request));
        } else {
            mPresent.loginByPhone(JSON.toJSONString(request));
        }
    }

    /**
     * Any earlier timer is cancelled first so two timers never write to the button.
     * cancelCountDown re-enables the button, so the disabling below must come after it.
     */
    private void startCountDown() {
        cancelCountDown();
        mCountDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 42500 ms shows "42".
                mbtIdentify.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // After 60 seconds the button is usable again with its original label.
                mbtIdentify.setEnabled(true);
                mbtIdentify.setText("获取验证码");
            }
        };

        mbtIdentify.setEnabled(false);
        mCountDown.start();
    }

    private void cancelCountDown() {
        // The timer is null before the first successful code request; the button is reset either
        // way.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        mbtIdentify.setEnabled(true);
        mbtIdentify.setText("获取验证码");
    }

    @Override
    public void showSmsIdentifyResult(BaseResult result) {
        // The countdown starts only when ResultUtil.checkCode accepts the result, so a failed send
        // leaves the button usable.
        if (ResultUtil.checkCode(this, result)) {
            startCountDown();
        }
    }

    @Override
    public void showLoginResult(LoginResult result) {
        if (ResultUtil.checkCode(this, result)) {
            // The token goes into the static request field and the preference store before the
            // login event is posted and the main screen opened.
            BaseRequest.token = result.getData();
            RequestSp.setToken(result.getData());
            LoginEvent event = new LoginEvent();
            event.setLogin(true);
            EventBus.getDefault().post(event);
            MainActivity.start(this);
            finish();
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
        // Both fields must be non-empty, checked without trimming: whitespace-only input enables
        // the button, and bind then rejects it after trimming.
        if (!TextUtils.isEmpty(metIdentify.getText().toString()) && !TextUtils.isEmpty(metPhone.getText().toString())) {
            mbtnBind.setEnabled(true);
        } else {
            mbtnBind.setEnabled(false);
        }
    }
}
