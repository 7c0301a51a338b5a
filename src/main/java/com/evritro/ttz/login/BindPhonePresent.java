/*
 * Presenter behind IBindPhoneView that sends four kinds of request: a bind-flow SMS code, a login
 * SMS code, phone binding and SMS login. Each method turns the activity's JSON string back into a
 * string map and builds a Retrofit service on Constant.Base_Url with the application's OkHttp
 * client and an RxJava adapter. The call runs on the io scheduler and results arrive on the main
 * thread. The response body is read as text and parsed with fastjson, into BaseResult for the code
 * requests or LoginResult for bind and login, then passed to the view. Every subscription goes
 * through addSubscription, and each callback returns early when no view is attached.
 */
package com.evritro.ttz.login;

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
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhonePresent extends BasePresent<IBindPhoneView> {
    /**
     * Must be called while a view is attached, because the loading view is shown before any null
     * check. Uses the sendWechatSmsV3 endpoint on QxzServiceApi.
     */
    void getSmsIdentify(String info) {
        getView().showLoadingView();
        // Keys are the property names fastjson wrote for the request object.
        Map<String,String> paramsMap = JSONObject.parseObject(info,new TypeReference<Map<String,String>>(){});
        // A new Retrofit instance and service proxy are built on every call; only the OkHttp
        // client is shared.
        QxzServiceApi service = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);

        // Network work runs on the io scheduler and callbacks run on the main thread, so the view
        // methods below touch widgets on the UI thread.
        addSubscription(service.sendWechatSmsV3(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(getView() == null) {
                            return;
                        }
                        // onCompleted is the only callback here that calls dismissLoadingView.
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null) {
                            return;
                        }
                        // The base RXCallBack handling runs before the view is told to show an
                        // error.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        if(getView() == null) {
                            return;
                        }
                        try{
                            // The body is read once in full here, and the text is logged as
                            // received.
                            String str = response.string();
                            Log.i("gao","onNext :" + str);
                            BaseResult result = JSON.parseObject(str,BaseResult.class);
                            getView().showSmsIdentifyResult(result);
                        }catch (Exception e){
                            getView().showError();
                            Log.i("gao","onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * Same flow as getSmsIdentify, except the code is requested from sendLoginSmsCode on
     * LoginServiceApi; the result goes to the same showSmsIdentifyResult.
     */
    void getSmsIdentifyByLogin(String info) {
        getView().showLoadingView();
        Map<String,String> paramsMap = JSONObject.parseObject(info,new TypeReference<Map<String,String>>(){});
        LoginServiceApi service = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoginServiceApi.class);

        addSubscription(service.sendLoginSmsCode(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(getView() == null) {
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null) {
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        if(getView() == null) {
                            return;
                        }
                        try{
                            String str = response.string();
                            Log.i("gao","onNext :" + str);
                            BaseResult result = JSON.parseObject(str,BaseResult.class);
                            // The login flow shares this view callback with the bind flow, so in
                            // BindPhoneActivity both start the same countdown on success.
                            getView().showSmsIdentifyResult(result);
                        }catch (Exception e){
                            getView().showError();
                            Log.i("gao","onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * Sends the bind request to bindWechatPhone. The reply is parsed as LoginResult because the
     * view handles a successful bind like a login, in showLoginResult.
     */
    void bindPhone(String info) {
        getView().showLoadingView();
        Map<String,String> paramsMap = JSONObject.parseObject(info,new TypeReference<Map<String,String>>(){});
        LoginServiceApi service = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoginServiceApi.class);

        addSubscription(service.bindWechatPhone(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(getView() == null) {
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null) {
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        if(getView() == null) {
                            return;
                        }
                        try{
                            String str = response.string();
                            // the response carries the login token, so it is not logged
                            Log.i("gao","bind onNextV2");
                            // Parsed into LoginResult so the view can take the token from its
                            // data.
                            LoginResult result = JSON.parseObject(str,LoginResult.class);
                            getView().showLoginResult(result);
                        }catch (Exception e){
                            Log.i("gao","bind onNext Exception:" + e.toString());
                            getView().showError();
                        }

                    }
                }));
    }

    /**
     * SMS code login; the response is handled exactly as in bindPhone.
     */
    void loginByPhone(String info) {
        getView().showLoadingView();
        Map<String,String> paramsMap = JSONObject.parseObject(info,new TypeReference<Map<String,String>>(){});
        LoginServiceApi service = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoginServiceApi.class);

        // Uses loginBySmsCode; the map holds the same fields as in bindPhone, since the activity
        // builds one RegisterRequest for both.
        addSubscription(service.loginBySmsCode(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(getView() == null) {
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null) {
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        if(getView() == null) {
                            return;
                        }
                        try{
                            String str = response.string();
                            // the response carries the login token, so it is not logged
                            Log.i("gao","bind onNextV2");
                            LoginResult result = JSON.parseObject(str,LoginResult.class);
                            getView().showLoginResult(result);
                        }catch (Exception e){
                            Log.i("gao","bind onNext Exception:" + e.toString());
                            getView().showError();
                        }
                    }
                }));
    }
}
