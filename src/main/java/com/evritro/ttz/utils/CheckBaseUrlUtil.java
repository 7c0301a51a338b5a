package com.evritro.ttz.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.sp.DefaultDataSp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查服务器地址（Constant.Base_Url）是否可用。可用时保存该地址，供以后连接失败时使用。
 * 结果总是异步地在主线程回调。
 */
public class CheckBaseUrlUtil {

    OnCheckUrlListener mListener;

    public void setOnCheckUrlListener(OnCheckUrlListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始检查
     */
    public void startCheck() {
        final String url = Constant.Base_Url;
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(new BaseRequest()),
                new TypeReference<Map<String, String>>() {
                });
        OtherServiceApi api = new Retrofit.Builder()
                .baseUrl(url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OtherServiceApi.class);
        api.checkUrl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    boolean isSuccess = false;

                    @Override
                    public void onCompleted() {
                        if (mListener == null) {
                            return;
                        }
                        if (isSuccess) {
                            mListener.onCheckSuccess();
                        } else {
                            mListener.onCheckFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mListener != null) {
                            mListener.onCheckFail();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            BaseResult result = JSON.parseObject(responseBody.string(), BaseResult.class);
                            if (result != null && result.getCode() == ResultUtil.CODE_SUCCESS) {
                                isSuccess = true;
                                DefaultDataSp.setSaveUrl(url);
                            }
                        } catch (Exception e) {
                            Log.i("gao", "check url: " + e.toString());
                        }
                    }
                });
    }

    public interface OnCheckUrlListener {
        /**
         * 服务器可用
         */
        void onCheckSuccess();

        /**
         * 服务器不可用
         */
        void onCheckFail();
    }
}
