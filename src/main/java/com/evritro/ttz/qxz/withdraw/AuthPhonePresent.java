/*
 * Runs the two network calls of the phone verification screen: sending an SMS code and checking
 * the phone with that code. Each takes a JSON string, turns it into a string map for the request,
 * builds a Retrofit service on the application's OkHttpClient, runs the call on the io scheduler
 * and delivers results on the main thread. Replies are parsed into result objects and passed to
 * the view. Every callback returns early when getView() is null, because the view can detach
 * before the reply arrives.
 */
package com.evritro.ttz.qxz.withdraw;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthPhonePresent extends BasePresent<IAuthPhoneView> {


    void getSmsIdentify(String smsRequest) {

        // getView() is used here without a null check, so the view must be attached when this is
        // called.
        getView().showLoadingView();
        // A new service is built on each call against Constant.Base_Url, sharing the application's
        // HTTP client.
        QxzServiceApi service = new Retrofit
                .Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);

        // Each JSON field becomes an entry of a string-keyed map, which is handed to
        // sendWithdrawSms.
        Observable<ResponseBody> observable = service.sendWithdrawSms(JSONObject.parseObject(smsRequest, new TypeReference<Map<String, String>>() {
        }));
        // The subscription is passed to BasePresent through addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null) {
                            return;
                        }
                        // The loading view is dismissed only on completion; the error path shows
                        // the error view instead.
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // body.string() reads the whole body; a read or parse failure goes to
                            // the catch and shows the error view.
                            String result = body.string();
                            Log.i("gao", "onNext :" + result);
                            BaseResult baseResult = JSON.parseObject(result, BaseResult.class);
                            getView().showSmsIdentifyResult(baseResult);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }

                }));


    }

    void authPhone(String json) {
        // Same precondition as above: the view must be attached when the call is made.
        getView().showLoadingView();
        QxzServiceApi service = new Retrofit
                .Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);

        Observable<ResponseBody> observable = service.bindWithdrawPhone(JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {
        }));
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            String result = body.string();
                            Log.i("gao", "auth phone:" + result);
                            // A LoginResult is handed over where the view expects a BaseResult, so
                            // the screen reads only its BaseResult fields.
                            LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
                            getView().showAuthPhoneResult(loginResult);
                        } catch (Exception e) {
                            Log.i("gao", "bind onNext Exception:" + e.toString());
                            getView().showError();
                        }
                    }

                }));
    }
}
