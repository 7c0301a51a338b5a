/*
 * Base screen that owns the loading dialog, the error and toast display and, for screens given a
 * non-zero page type, the visit reports. onCreate and onResume start the clock, dispatchTouchEvent
 * counts taps and swipes into mActionType, and onPause hands the elapsed time, the counts and the
 * URL, channel and page id from the setters to logVisit. logVisit posts them through
 * OtherServiceApi.logVisit and then starts a fresh segment, so each pause sends only what happened
 * since the last resume.
 */
package com.evritro.ttz.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.dialog.MyLoadingDialog;
import com.evritro.ttz.entity.been.ActionType;
import com.evritro.ttz.entity.request.LogVisitRequest;
import com.evritro.ttz.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有页面的基类：加载框、错误和提示，以及页面访问记录。
 * <p>
 * 页面访问记录：设置了页面类型（setPageType，非 0）的页面，每次离开（onPause，finish 之后也会走到）
 * 时把这一段的停留时长、点击和滑动次数、地址等作为 LogVisitRequest 上报。
 * 同一个页面（pageUUID）可以分几段上报；onResume 时重新计时。
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Created on the first showLoadingView and reused afterwards; onDestroy dismisses it so no
     * dialog outlives the screen.
     */
    MyLoadingDialog mLoadingDialog;

    /**
     * 页面类型，0 表示不记录访问
     */
    int mPageType = 0;
    /**
     * These stay null until their setters fill them, and each report sends whatever they hold at
     * that moment.
     */
    String mLogVisitUrl;
    String mLogVisitChannelUri;
    String mPageUUID;
    /**
     * Wall-clock start of the current segment in ms; onCreate, onResume and each report reset it.
     */
    long mStartTime;
    /**
     * Replaced by a new object rather than zeroed, and only after the request has been turned into
     * a map, so a report never shares counts with the next segment.
     */
    ActionType mActionType = new ActionType();
    RXCallBack<ResponseBody> mVisitCallBack;

    /**
     * Movement below this many pixels on both axes counts as a tap.
     */
    int mTouchSlop;
    float mDownX, mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // A new id per instance, so two openings of the same screen report as separate pages
        // unless setPageUUID joins them.
        mPageUUID = createPageUUID();
        resetDurationTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Restarting the clock here leaves the time spent paused or in the background out of the
        // next report.
        resetDurationTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Each pause closes one segment; a screen paused three times sends three reports under the
        // same page id.
        logVisit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingView();
    }

    @Override
    public void showLoadingView() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(this);
            mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Repeated calls while the dialog is up do nothing, so overlapping requests share one
        // dialog.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 请求失败：关闭加载框并提示
     */
    @Override
    public void showError() {
        dismissLoadingView();
        showToast("网络连接失败，请重试");
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    // ---------------- 页面访问记录 ----------------

    /**
     * @param pageType 页面类型，非 0 时离开页面会上报访问记录
     */
    public void setPageType(int pageType) {
        this.mPageType = pageType;
    }

    /**
     * 当前访问的网页地址
     */
    public void setLogVisitUrl(String url) {
        this.mLogVisitUrl = url;
    }

    /**
     * 当前访问的文章所在频道
     */
    public void setLogVisitChannelUri(String channelUri) {
        this.mLogVisitChannelUri = channelUri;
    }

    /**
     * 访问记录上报结果的回调
     */
    public void setVisitCallBack(RXCallBack<ResponseBody> callBack) {
        this.mVisitCallBack = callBack;
    }

    /**
     * 当前页面的标识，同一标识的记录属于同一个页面
     */
    public void setPageUUID(String pageUUID) {
        this.mPageUUID = pageUUID;
    }

    /**
     * 生成新的页面标识（不改变当前的标识）
     */
    public String createPageUUID() {
        // A random UUID has 36 characters; removing its four dashes leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 停留时长从现在开始计
     */
    public void resetDurationTime() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 点击和滑动次数清零
     */
    public void resetSlideCount() {
        mActionType = new ActionType();
    }

    /**
     * 统计点击和上下左右滑动的次数
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down and up positions matter; moves in between are ignored, so a swipe that
        // returns to its start counts as a tap.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Example with a slop of 24: down at (100, 500), up at (110, 300) gives dx 10 and
                // dy -200; not a tap, the vertical distance wins (ties also go vertical), dy is
                // negative, so su goes up by one.
                if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    mActionType.setTap(mActionType.getTap() + 1);
                } else if (Math.abs(dy) >= Math.abs(dx)) {
                    if (dy < 0) {
                        mActionType.setSu(mActionType.getSu() + 1);
                    } else {
                        mActionType.setSd(mActionType.getSd() + 1);
                    }
                } else {
                    if (dx < 0) {
                        mActionType.setSl(mActionType.getSl() + 1);
                    } else {
                        mActionType.setSr(mActionType.getSr() + 1);
                    }
                }
                break;
            default:
                break;
        }
        // Always passes the event on, so counting never changes what the views receive.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 上报这一段的访问记录，然后重新计时、计数
     */
    private void logVisit() {
        if (mPageType == 0) {
            return;
        }
        LogVisitRequest request = new LogVisitRequest();
        request.setUri(mPageUUID);
        request.setV(AppUtils.getVersionCode(this));
        request.setPageType(mPageType);
        // Example: resumed at 10 000 ms and paused at 25 500 ms gives a duration of 15 500 ms.
        request.setDuration(System.currentTimeMillis() - mStartTime);
        request.setAction(mActionType);
        request.setChannelUri(mLogVisitChannelUri);
        request.setUrl(mLogVisitUrl);
        // A JSON round trip turns the request bean into the flat string map that @FieldMap sends.
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(request),
                new TypeReference<Map<String, String>>() {
                });
        // Reset before the request goes out, so the next segment starts now whether or not this
        // report succeeds.
        resetDurationTime();
        resetSlideCount();

        // Captured now so a later setVisitCallBack can't redirect this report's result.
        final RXCallBack<ResponseBody> callBack = mVisitCallBack;
        // A new Retrofit per report reads Base_Url at call time, so a changed address takes
        // effect; the subscription is not kept, so leaving the screen does not cancel the report.
        new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OtherServiceApi.class)
                .logVisit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 每次上报用新的订阅者，回调可以多次收到结果
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (callBack != null) {
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onError(e);
                        } else {
                            Log.i("gao", "log visit: " + e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (callBack != null) {
                            callBack.onNext(responseBody);
                        }
                        // The body is closed right after the callback returns, so a callback must
                        // read it inside onNext.
                        responseBody.close();
                    }
                });
    }
}
