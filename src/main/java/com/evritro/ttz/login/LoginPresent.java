/*
 * Sends the three login requests the login screen needs (WeChat code login, one-key phone binding
 * and one-key phone login) and hands each parsed LoginResult to the attached ILoginView. Each
 * method takes a JSON string and turns it back into a string map for the service call. It then
 * builds a Retrofit service on MyApplication's OkHttp client, runs the call on the io scheduler
 * and delivers results on the main thread. Subscriptions are registered through addSubscription,
 * and every callback checks for a detached view before touching it.
 */
package com.evritro.ttz.login;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.LoginServiceApi;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresent extends BasePresent<ILoginView> {

    /**
     * 微信登录
     */
    void loginByWechat(String requestBody) {
        // The view must be attached when this is called, since getView() is used here without the
        // null check the callbacks make.
        getView().showLoadingView();
        QxzServiceApi service = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(QxzServiceApi.class);
        Log.i("gao", " login wechat request");
        // Converts the JSON built by LoginActivity back into field-value pairs for the service
        // method.
        Map<String, String> map = JSONObject.parseObject(requestBody, new TypeReference<Map<String, String>>() {
        });
        addSubscription(service.loginByWechat(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RXCallBack<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A null view means LoginActivity.onDestroy has already called detachView, so the
                // error is dropped.
                if (getView() == null) {
                    return;
                }
                // super.onError runs first, then showError, then the loading view is dismissed.
                super.onError(e);
                getView().showError();
                getView().dismissLoadingView();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoadingView();
                try {
                    // string() reads the whole body; a read failure and a JSON parse failure both
                    // land in the catch.
                    String value = responseBody.string();
                    Log.i("gao", "login response received");
                    LoginResult result = JSON.parseObject(value, LoginResult.class);
                    getView().showLoginResult(result);
                } catch (Exception e) {
                    // Unlike the other two methods, this path also toasts the exception text.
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
     * 绑定手机号
     */
    void bindPhoneByOneKey(String requestBody) {
        // Called for the register flow after a WeChat login returned an openId; its reply goes to
        // the same showLoginResult, so a successful bind also logs the user in.
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        Map<String, String> map = JSONObject.parseObject(requestBody, new TypeReference<Map<String, String>>() {
        });
        addSubscription(service.bindWechatPhoneV4(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RXCallBack<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                super.onError(e);
                getView().showError();
                getView().dismissLoadingView();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoadingView();
                try {
                    String value = responseBody.string();
                    Log.i("gao", "bindPhoneBySms response received");
                    LoginResult result = JSON.parseObject(value, LoginResult.class);
                    getView().showLoginResult(result);
                } catch (Exception e) {
                    // Failures here are only logged and passed to showError, with no toast.
                    Log.i("gao", "bind onNext Exception:" + e.toString());
                    getView().showError();
                }
            }
        }));
    }

    /**
     * 一键登录
     */
    void loginByOneKey(String requestBody) {
        getView().showLoadingView();
        Log.i("gao", "LoginByOneKey---------------");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Phone login uses LoginServiceApi, while the other two requests go through QxzServiceApi.
        LoginServiceApi service = retrofit.create(LoginServiceApi.class);
        Map<String, String> map = JSONObject.parseObject(requestBody, new TypeReference<Map<String, String>>() {
        });
        addSubscription(service.loginByOneKey(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RXCallBack<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                super.onError(e);
                getView().showError();
                getView().dismissLoadingView();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoadingView();
                try {
                    String value = responseBody.string();
                    Log.i("gao", "loginByOneKey response received");
                    LoginResult result = JSON.parseObject(value, LoginResult.class);
                    // The reply reaches showLoginResult exactly as in the other two methods, so
                    // the activity handles all three replies the same way.
                    getView().showLoginResult(result);
                } catch (Exception e) {
                    Log.i("gao", "loginByOneKey Exception:" + e.toString());
                    getView().showError();
                }
            }
        }));
    }
}
