/*
 * Runs the two picture-code network calls for an attached IValidCodeView: fetching a picture code
 * and checking a typed code. Each method turns a JSON string into a string map, sends it through a
 * newly built OtherServiceApi on an IO thread, and handles the response on the Android main
 * thread. The raw body is parsed with fastjson into PictureCodeResult or BaseResult and passed to
 * the matching view callback. Network errors and parse failures both end in showError. Every
 * subscription is handed to the base presenter through addSubscription.
 */
package com.evritro.ttz.validcode;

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
import com.evritro.ttz.entity.result.PictureCodeResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ValidCodePresent extends BasePresent<IValidCodeView> {

    /**
     * parameter must be a JSON object whose values parse as strings; it is turned into a Map and
     * sent as the request fields.
     */
    void getPictureValidCode(String parameter) {
        // This call is not guarded for null, so a view must already be attached; the callbacks
        // below, by contrast, check for a detached view.
        getView().showLoadingView();
        // A new Retrofit instance is built on each call and shares the application's OkHttpClient.
        // The RxJava adapter lets the service methods return observables.
        OtherServiceApi serviceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OtherServiceApi.class);
        Log.i("gao", " picture code request" + parameter);
        // subscribeOn moves the request to the IO scheduler, and observeOn delivers onNext,
        // onError and onCompleted on the main thread, so the view can be touched directly.
        Subscription sub = serviceApi.getPictureCode(JSONObject.parseObject(parameter, new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The view may have been detached while the request was in flight; in that
                        // case each callback returns without doing anything.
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
                        // The base callback's own error handling runs before the view is told to
                        // show its error.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // string() reads the whole body once. A read failure or a JSON parse
                            // failure lands in the catch and is reported through showError.
                            String backData = responseBody.string();
                            Log.i("gao", "picture : " + backData);
                            PictureCodeResult resultBean = JSON.parseObject(backData, PictureCodeResult.class);

                            getView().showValidPictureView(resultBean);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                });
        // Kept by the base presenter through addSubscription; nothing else here holds on to the
        // subscription.
        addSubscription(sub);
    }

    /**
     * Follows the same flow as getPictureValidCode, but calls validPictureCode and parses the body
     * as a BaseResult for showValidResult. The parameter must likewise be a JSON object with
     * string values.
     */
    void validPictureCode(String parameter) {
        getView().showLoadingView();
        OtherServiceApi serviceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OtherServiceApi.class);
        Log.i("gao", " picture code request" + parameter);
        Subscription sub = serviceApi.validPictureCode(JSONObject.parseObject(parameter, new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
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
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            String backData = responseBody.string();
                            Log.i("gao", " valid picture : " + backData);
                            // Parsed as the generic BaseResult; the view decides from it whether
                            // the code was accepted.
                            BaseResult baseResult = JSON.parseObject(backData, BaseResult.class);

                            getView().showValidResult(baseResult);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                });
        addSubscription(sub);
    }

}
