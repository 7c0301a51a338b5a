/*
 * Sends a feedback request and reports the outcome to an IFeedbackView. feedback shows a loading
 * view and builds a Retrofit service on the application's OkHttp client. It turns the JSON string
 * back into a flat string map for the request. The call runs on an IO thread, and results come
 * back on the main thread through callbacks that first check the view is still attached. The
 * subscription is registered with addSubscription.
 */
package com.evritro.ttz.me.feedback;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.BaseResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 反馈
 */

public class FeedbackPresent extends BasePresent<IFeedbackView> {

    void feedback(String jsonString){
        // There is no null check here, so feedback must be called while a view is attached.
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        OtherServiceApi service = retrofit.create(OtherServiceApi.class);
        // Each top-level JSON field becomes one map entry, such as content and pic1 to pic3, and
        // is sent as a request parameter.
        Map<String, String> mapReq = JSONObject.parseObject(jsonString, new TypeReference<Map<String, String>>(){});
        Observable<ResponseBody> observable = service.feedback(mapReq);
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Each callback checks for a detached view first, because the response can
                        // arrive after the activity is destroyed.
                        if (getView() == null) {
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        // super.onError runs only when a view is still attached.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // 请求成功
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // string() reads the whole body once; if reading or parsing fails, the
                            // catch calls showError instead of showFeedbackResult.
                            String result = responseBody.string();
                            Log.i("gao", "face back: " + result);
                            BaseResult baseResult = JSON.parseObject(result, BaseResult.class);
                            getView().showFeedbackResult(baseResult);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
