/*
 * Presenter that sends three requests for its attached IDescDetailView: income detail, a share
 * link and client share info. Each method parses a JSON string into a string map and builds a
 * Retrofit client on the application's OkHttp client. It runs the call on the io scheduler,
 * delivers callbacks on the main thread and registers the subscription with addSubscription. Every
 * callback first returns if no view is attached. Bodies are parsed with fastjson into a result
 * type and handed to the matching view method, while errors and parse failures call showError.
 */
package com.evritro.ttz.qxz.desc;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.DescIncomeResult;
import com.evritro.ttz.entity.result.ShareClientResult;
import com.evritro.ttz.entity.result.ShareResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IDescDetailPresent extends BasePresent<IDescDetailView> {

    /**
     * Calls getView() without a null check, so a view must be attached when this runs. The loading
     * view shown here is hidden in onCompleted. If data does not parse as a JSON object of
     * strings, the method throws before any request is made.
     */
    void getDescDetail(String data) {
        getView().showLoadingView();
        // A new Retrofit instance is built on each call. No converter factory is added, so the
        // service methods can only yield the raw ResponseBody, which the callbacks read and parse
        // themselves.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // subscribeOn puts the network call on the io scheduler. observeOn moves every callback to
        // the main thread, where view methods may be called.
        addSubscription(retrofit.create(QxzServiceApi.class).getDescIncomeDetail(JSONObject.parseObject(data, new TypeReference<Map<String, String>>() {
        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // The view can be detached before the request finishes; returning early
                        // avoids calling into a null view.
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
                        // The base callback's error handling runs first, then showError, and both
                        // run only while a view is attached.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // string() reads the whole body. A read failure or JSON that fastjson
                            // cannot map to DescIncomeResult ends in the catch below.
                            String json = responseBody.string();
                            Log.i("gao", "DescIncomeResult detail: " + json);
                            DescIncomeResult result = JSON.parseObject(json, DescIncomeResult.class);
                            getView().showDescDetailView(result);
                        } catch (Exception e) {
                            getView().showError();
                            // The exception text is shown as a toast only when it is non-empty; it
                            // is always logged.
                            if (!TextUtils.isEmpty(e.toString())) {
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * type is not sent with the request. It is final so the callback can pass it back unchanged to
     * showShareInfo, which lets the view tell which share was asked for.
     */
    void getShareInfo(final int type, String data) {
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Same pipeline as getDescDetail, but it goes through the share link call of
        // OtherServiceApi and parses the body into ShareResult.
        addSubscription(retrofit.create(OtherServiceApi.class).getShareLink(JSONObject.parseObject(data, new TypeReference<Map<String, String>>() {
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
                            String json = responseBody.string();
                            Log.i("gao", "dfs getShareInfo: " + json);
                            ShareResult result = JSON.parseObject(json, ShareResult.class);
                            getView().showShareInfo(type, result);
                        } catch (Exception e) {
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString())) {
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * Unlike the other two methods, this one shows no loading view and calls getView() only inside
     * the callbacks.
     */
    void getShareClientInfo(String data) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        addSubscription(retrofit.create(QxzServiceApi.class).getShareWeiChatInfoV2(JSONObject.parseObject(data, new TypeReference<Map<String, String>>() {
        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {

                    // There is no loading view to hide, so completion only checks the view and
                    // does nothing else.
                    @Override
                    public void onCompleted() {
                        if (getView() == null) {
                            return;
                        }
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
                            String json = responseBody.string();
                            Log.i("gao", "getShareClientInfo: "+json);
                            ShareClientResult result= JSON.parseObject(json,ShareClientResult.class);
                            // Handed over without any check of the result's content; the view
                            // decides how to use it.
                            getView().showShareClientResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString())) {
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
