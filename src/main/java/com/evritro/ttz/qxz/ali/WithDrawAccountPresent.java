/*
 * Presenter that runs two withdrawal-account requests for an attached IWithDrawAccountView:
 * fetching the saved account and saving a new one. Each method shows the loading view, turns its
 * JSON string argument into a string map, and builds an IncomeServiceApi client on the shared
 * OkHttpClient. The request runs on an IO thread and its results arrive on the main thread. Each
 * response body is read as text, parsed with fastjson into a result object and passed to the view.
 * A failed call or a parse error shows the view's error state, and each subscription is handed to
 * addSubscription.
 */
package com.evritro.ttz.qxz.ali;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawAccountPresent extends BasePresent<IWithDrawAccountView> {
    /**
     * 提现账号信息
     */
    public void getWithDrawAccount(String jsonString) {
        getView().showLoadingView();
        // Each top-level JSON property becomes one map entry; for example, a request serialised to
        // {"account":"x","name":"y"} yields a map with keys account and name, which the API call
        // receives.
        Map<String, String> map = JSONObject.parseObject(jsonString,
                new TypeReference<Map<String, String>>() {
                });

        // A new Retrofit instance is built on every call. The RxJava adapter lets the API method
        // return an Observable that can be scheduled and subscribed to here.
        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IncomeServiceApi.class)
                .getWithDrawAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The view may be gone by the time the response arrives, so each callback
                        // returns early when it is null.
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
                        // The base error handling runs first, then the view shows its error state.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // The body can be read only once. Reading it or parsing it can throw,
                            // and either failure shows the error state instead of a result.
                            String response = body.string();
                            Log.i("gao", "getWithDrawAccount : " + response);
                            WithDrawAccountResult result = JSON.parseObject(response,
                                    WithDrawAccountResult.class);
                            getView().showWithDrawAccountResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }

                    }
                })
        );
    }

    /**
     * 设置提现账号
     */
    public void setAliAccount(String jsonString) {
        getView().showLoadingView();
        Map<String, String> map = JSONObject.parseObject(jsonString,
                new TypeReference<Map<String, String>>() {
                });

        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IncomeServiceApi.class)
                .setAliAccount(map)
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            String response = body.string();
                            Log.i("gao", "setAliAccount : " + response);
                            // Parsed as a plain BaseResult because the view only checks the save
                            // response for success.
                            BaseResult result = JSON.parseObject(response,
                                    BaseResult.class);
                            getView().showSetAliPayResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }

                    }
                })
        );
    }
}
