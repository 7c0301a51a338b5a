/*
 * Presenter for the withdrawal-account screen with two requests that follow one pattern: show
 * loading, build a Retrofit client on the application's OkHttp client, turn the JSON parameter
 * string into a string map, call IncomeServiceApi on the io scheduler, and handle the reply on the
 * main thread. getWithDrawAccount parses a WithDrawAccountResult for showWithDrawAccountResult;
 * setAliAccount parses a BaseResult for showSetAliPayResult. Each callback returns early when no
 * view is attached, and a reply that cannot be read or parsed ends in showError.
 */
package com.evritro.ttz.me.income;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.IncomeServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawAccountPresent extends BasePresent<IWithDrawAccountView> {

    /**
     * 请求提现账号
     *
     * @param params
     */
    public void getWithDrawAccount(String params) {
        // getView() is used unchecked, so the view must be attached when this is called.
        getView().showLoadingView();
        // A new Retrofit instance is built on every call; the RxJava adapter factory is what lets
        // the service methods return an Observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        IncomeServiceApi service = retrofit.create(IncomeServiceApi.class);
        // params must be a JSON object; an invalid string throws here, on the caller's thread,
        // after the loading view is already shown.
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        Observable<ResponseBody> observable = service.getWithDrawAccountV2(map);
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The view may have been detached while the request was in flight, in
                        // which case the reply is dropped.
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
                        // The base callback's handling runs first, then the view shows its error
                        // state.
                        super.onError(e);
                        getView().showError();

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // OkHttp lets a body be read only once, so the text is kept in s for
                            // both logging and parsing.
                            String s = responseBody.string();
                            Log.i("gao", "getWithDrawAccount : " + s);
                            WithDrawAccountResult result = JSON.parseObject(s, WithDrawAccountResult.class);
                            getView().showWithDrawAccountResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            // Unlike the other request, this one also shows the exception text as
                            // a toast when that text is not empty.
                            if (!TextUtils.isEmpty(e.toString()))
                                getView().showToast(e.toString());
                            Log.i("gao", "onNext Exception:" + e.toString());

                        }
                    }
                }));
    }

    /**
     * Sends the Alipay account settings in params and hands the parsed BaseResult to the view;
     * same preconditions and threading as getWithDrawAccount, but a read or parse failure shows
     * only the error state, with no toast.
     */
    public void setAliAccount(String params) {
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        IncomeServiceApi service = retrofit.create(IncomeServiceApi.class);
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        Observable<ResponseBody> observable = service.setAliAccount(map);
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
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // The body is read once into s and reused for the log line and the
                            // parse.
                            String s = responseBody.string();
                            Log.i("gao", "setAliAccount : " + s);
                            BaseResult result = JSON.parseObject(s, BaseResult.class);
                            getView().showSetAliPayResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());

                        }
                    }
                }));
    }
}
