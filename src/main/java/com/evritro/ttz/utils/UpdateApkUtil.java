package com.evritro.ttz.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.dialog.UpdateDialog;
import com.evritro.ttz.entity.been.VersionBeen;
import com.evritro.ttz.entity.request.CheckUpdateRequest;
import com.evritro.ttz.sp.DefaultDataSp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查新版本。服务器的版本号比当前大时弹出 UpdateDialog，下载和安装由对话框完成。
 * 自动检查每天最多一次（记在 DefaultDataSp 的 check_update_date），手动检查不受限制。
 */
public class UpdateApkUtil {

    Context mContext;
    OnUpdateListener mListener;
    UpdateDialog mUpdateDialog;
    Subscription mSubscription;

    /**
     * @param context 用来弹出对话框，必须是 Activity
     */
    public UpdateApkUtil(Context context) {
        this.mContext = context;
    }

    public void setListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * 自动检查，当天已经检查过时不再检查
     */
    public void check() {
        check(false);
    }

    /**
     * @param isManual true：用户手动检查，不受每天一次的限制
     */
    public void check(boolean isManual) {
        final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (!isManual && today.equals(DefaultDataSp.getCheckUpdateDate())) {
            return;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.setV(AppUtils.getVersionCode(mContext));
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(request),
                new TypeReference<Map<String, String>>() {
                });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mSubscription = retrofit.create(OtherServiceApi.class).checkUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mListener != null) {
                            mListener.checkError();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        VersionBeen version;
                        try {
                            String json = responseBody.string();
                            Log.i("gao", "check update: " + json);
                            JSONObject result = JSON.parseObject(json);
                            if (result.getIntValue("code") != ResultUtil.CODE_SUCCESS) {
                                if (mListener != null) {
                                    mListener.checkError();
                                }
                                return;
                            }
                            version = result.getObject("data", VersionBeen.class);
                        } catch (Exception e) {
                            Log.i("gao", "check update: " + e.toString());
                            if (mListener != null) {
                                mListener.checkError();
                            }
                            return;
                        }
                        DefaultDataSp.setCheckUpdateDate(today);
                        if (version != null && version.getV() > AppUtils.getVersionCode(mContext)) {
                            showUpdateDialog(version);
                        } else if (mListener != null) {
                            mListener.needNotUpdate();
                        }
                    }
                });
    }

    private void showUpdateDialog(VersionBeen version) {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        mUpdateDialog = new UpdateDialog(mContext);
        mUpdateDialog.setVersionInfo(version);
        mUpdateDialog.setListener(mListener);
        mUpdateDialog.show();
    }

    /**
     * 页面销毁时调用：取消未完成的检查，关闭对话框
     */
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        mUpdateDialog = null;
    }

    public interface OnUpdateListener {
        /**
         * 已经是最新版本
         */
        void needNotUpdate();

        /**
         * 有新版本而用户不更新。UpdateDialog 把取消报告给 cancelUpdate，这里不会调用它。
         */
        void cancelNeedUpdate();

        /**
         * 用户在更新对话框中点了取消
         */
        void cancelUpdate();

        /**
         * 检查失败（网络错误或服务器返回失败）
         */
        void checkError();
    }
}
