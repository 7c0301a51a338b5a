/*
 * Runs the launch screen: it asks for the phone-state permission, then, whether granted or not,
 * checks the server address, plays the start animation and requests an ad through StartPresent.
 * One Handler, mHandler, holds the screen timers. Four seconds after the animation starts, it
 * either shows the ad, if the ad image has already loaded and set isGetAD, or leaves for the next
 * screen; a shown ad adds five more seconds. Skip, ad taps with a known action and onDestroy clear
 * those timers, so the next screen opens once: the guide until its flag is stored, otherwise the
 * main screen.
 */
package com.evritro.ttz.start;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.umeng.analytics.MobclickAgent;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.request.StartADRequest;
import com.evritro.ttz.entity.result.StartADBody;
import com.evritro.ttz.entity.result.StartADResult;
import com.evritro.ttz.guide.GuideActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.withdraw.WithDrawActivity;
import com.evritro.ttz.sp.DefaultDataSp;
import com.evritro.ttz.utils.ActionTypeUtil;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.CheckBaseUrlUtil;
import com.evritro.ttz.web.WebActivity;

public class StartActivity extends Activity implements IStartView {

    // 开屏动画View
    @BindView(R.id.lay_start)
    View mViewStart;

    @BindView(R.id.iv_ad)
    ImageView mivAd;

    @BindView(R.id.tv_skip)
    TextView mbtnSkip;

    @BindView(R.id.tv_right_version)
    TextView mtvVersion;

    StartPresent mPresent;


    /**
     * Set only by the Glide ready callback in showADData and read by the 4-second timer; an image
     * that arrives after that timer fires is never shown.
     */
    boolean isGetAD = false;  //是否获取到了广告
    long adReceivedTime = 0l;     //收到广告数据的时间
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private int MY_READ_PHONE_STATE = 0;//请求READ_PHONE_STATE权限码
    /**
     * Created during construction on the main thread, so its runnables run there; all screen
     * timers go through it, so one removeCallbacksAndMessages(null) call cancels them together.
     */
    Handler mHandler = new Handler();  //开屏和广告的计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        // init runs only once the permission is settled: here if it is already granted, otherwise
        // later from onRequestPermissionsResult.
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }


    @Override
    public void showLoadingView() {
    }

    @Override
    public void dismissLoadingView() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void init() {
        // The animation and the ad request start only from these callbacks, after the address
        // check finishes.
        CheckBaseUrlUtil checkBaseUrlUtil = new CheckBaseUrlUtil();
        checkBaseUrlUtil.setOnCheckUrlListener(new CheckBaseUrlUtil.OnCheckUrlListener() {
            @Override
            public void onCheckSuccess() {
                startAnim();
                getAD();
            }

            @Override
            public void onCheckFail() {
                String saveUrl = DefaultDataSp.getSaveUrl();
                // With no saved fallback there is no animation or timer, so the activity stays on
                // the splash screen with this message.
                if (TextUtils.isEmpty(saveUrl)) {
                    showToast("链接服务器失败，请检查网络或联系客服。");
                } else {
                    // Set before getAD because StartPresent builds its client from
                    // Constant.Base_Url at call time, so the ad request goes to the saved address.
                    Constant.Base_Url = saveUrl;
                    getAD();
                    startAnim();
                }
            }
        });
        checkBaseUrlUtil.startCheck();

        isGetAD = false;
        // The presenter exists only from this point; getAD calls mPresent, so it relies on the
        // check callbacks running after this line.
        mPresent = new StartPresent();
        mPresent.attachView(this);
        mtvVersion.setText("当前版本：" + AppUtils.getVersionName(StartActivity.this));
        getPhoneInfo();
    }

    /**
     * 请求(读取)手机信息权限
     *
     * @param permission
     */
    private void requestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // On devices whose Build.MANUFACTURER matches this string, an explanatory dialog is
            // shown first and the system request is made from its button.
            if ("OPPO".equals(Build.MANUFACTURER)) {
                startRunnable(permission);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, MY_READ_PHONE_STATE);
            }
        } else {
            //已经拥有权限
            init();
        }
    }

    /**
     * 延迟预取一键登录的手机信息
     */
    private void getPhoneInfo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The status callback ignores code and data, so nothing on this screen depends on
                // the result.
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String data) {

                    }
                });
            }
        }, 500);
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //不论成功失败，都初始化
        init();
    }

    private void startRunnable(final String permission) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("将会有一些权限需要被授予");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{permission}, MY_READ_PHONE_STATE);
            }
        });
        // Not cancelable by the back key, so the only way on is the button that makes the
        // permission request, which then leads to init.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(false);
        builder.show();
    }


    // 开屏动画
    private void startAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.start_anim);
        mViewStart.setAnimation(animation);
        // skip(), an ad tap that opens a screen and onDestroy remove these timers, so they never
        // start the next screen (toMain) a second time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Decided once, when the four seconds end: a loaded image switches to ad mode with
                // a skip button, and anything else goes straight on.
                if (isGetAD) {
                    mivAd.setVisibility(View.VISIBLE);
                    mbtnSkip.setVisibility(View.VISIBLE);
                    startAD();
                } else {
                    toMain();
                    finish();
                }
            }
        }, 4000);  //设置时差（结束页面）
    }

    private void getAD() {
        // The app version code is the only field sent; StartPresent turns this JSON into a string
        // map for the request.
        int version = AppUtils.getVersionCode(this);
        StartADRequest request = new StartADRequest();
        request.setV(version);
        mPresent.getAd(JSON.toJSONString(request));
    }

    @OnClick(R.id.tv_skip)
    void skip() {
        mHandler.removeCallbacksAndMessages(null);
        toMain();
        finish();
    }

    StartADBody mADData;

    @OnClick(R.id.iv_ad)
    void onClickAD() {
        // Taps before any ad data has arrived, or with an unknown action type (the default
        // branch), leave the timers running, so the screen still advances on schedule.
        if (mADData == null)
            return;
        switch (mADData.getActionType()) {
            case ActionTypeUtil.ACTION_BROWSER: //用浏览器打开网页
                AppUtils.goWebChorme(this, mADData.getUrl());
                break;
            case ActionTypeUtil.ACTION_WEB: //跳转web界面
                WebActivity.start(this, mADData.getUrl());
                break;
            // Only this case finishes the splash; the others open their screen on top and leave
            // the splash in the back stack with its timers cleared.
            case ActionTypeUtil.ACTION_MAIN: //跳转到主页
                MainActivity.start(this);
                finish();
                break;
            case ActionTypeUtil.ACTION_MAIN_PAGE_2: //跳转主页第2页
                MainActivity.start(this, 2);
                break;
            case ActionTypeUtil.ACTION_MAIN_PAGE_1: //跳转主页第1页
                MainActivity.start(this, 1);
                break;
            case ActionTypeUtil.ACTION_WITHDRAW: //跳转提现
                WithDrawActivity.start(this, 0);
                break;
            default:
                return;
        }
        mHandler.removeCallbacksAndMessages(null);
    }


    //未看过引导页时先进入引导页
    private void toMain() {
        if (DefaultDataSp.getGuide()) {
            MainActivity.start(this);
        } else {
            GuideActivity.start(this);
        }
    }

    //广告展示结束后进入主页
    private void startAD() {
        // Started only from the 4-second timer once the ad is visible, giving the ad five more
        // seconds, nine in all from startAnim.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMain();
                finish();
            }
        }, 5000);  //设置时差（结束页面）
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending timers so a destroyed activity does not start the next screen;
        // StartPresent's callbacks check getView() for null before touching the view.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresent != null) {
            mPresent.detachView();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reported to the analytics agent in matching pairs with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 显示广告
     */
    @Override
    public void showADData(StartADResult adData) {
        if (adData == null)
            return;
        // Code 0 is the only accepted result; any other code, a null result or null data leaves
        // isGetAD false, so the 4-second timer goes straight on.
        if (adData.getCode() == 0) {
            adReceivedTime = System.currentTimeMillis();
            mADData = adData.getData();
            if (mADData == null)
                return;
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // submit() loads the bitmap without a view target; the listener alone puts it into
            // mivAd, which stays hidden until the timer shows it. Returning false lets Glide
            // continue its normal handling.
            Glide.with(this)
                    .asBitmap()
                    .load(mADData.getImageUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mivAd.setImageBitmap(resource);
                            isGetAD = true;
                            return false;
                        }
                    }).submit();
        }
    }
}
