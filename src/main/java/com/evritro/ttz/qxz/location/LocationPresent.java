/*
 * Presenter that sends the two location requests and reports the results to the attached
 * ILocationView. Each public method first shows the loading view. It then builds a Retrofit client
 * on Constant.Base_Url with the application's OkHttpClient and an RxJava call adapter, and turns
 * the JSON string argument into a string map for the body. The call runs on the io scheduler and
 * delivers results on the Android main thread. The raw body is parsed with fastjson and passed to
 * the view, and the subscription is handed over through addSubscription. A view must be attached
 * before either method is called, because getView() is used at once.
 */
package com.evritro.ttz.qxz.location;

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
import com.evritro.ttz.entity.result.LocalListResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationPresent extends BasePresent<ILocationView> {

    public void getAllCity(String params) {
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        // params must be a flat JSON object. For example, {"a":"b"} becomes a map with the single
        // entry a to b.
        Map<String, String> bodyMap = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        // The Subscription returned by subscribe is handed to BasePresent through addSubscription.
        addSubscription(
                service.getAllCity(bodyMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Each callback returns early once the view has been detached, so
                                // a response that arrives after detachView touches no UI.
                                if (getView() == null) {
                                    return;
                                }
                                // RXCallBack's own error handling runs first, and then the view is
                                // told to show its error state.
                                super.onError(throwable);
                                getView().showError();
                            }

                            @Override
                            public void onCompleted() {
                                if (getView() == null) {
                                    return;
                                }
                                // In RxJava, onCompleted is not called after onError, so the
                                // loading view is dismissed only on the success path, and
                                // showError takes its place on failure.
                                getView().dismissLoadingView();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                if (getView() == null) {
                                    return;
                                }
                                try {
                                    // string() reads and uses up the whole body, so the body can
                                    // be read only once.
                                    String result = responseBody.string();
                                    Log.i("dev", "location result:   " + result);
                                    LocalListResult localListResult = JSON.parseObject(result, LocalListResult.class);
                                    getView().showAllCity(localListResult);
                                } catch (Exception e) {
                                    getView().showError();
                                    Log.i("dev", "onNext Exception:" + e.toString());
                                }
                            }
                        }));
    }

    /**
     * Same flow as getAllCity, but it calls updateLocationCity and parses the reply as a plain
     * BaseResult for showUpdateResult.
     */
    public void updateCity(String params) {
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        Map<String, String> bodyMap = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(
                service.updateLocationCity(bodyMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onError(Throwable throwable) {
                                if (getView() == null) {
                                    return;
                                }
                                super.onError(throwable);
                                getView().showError();
                            }

                            @Override
                            public void onCompleted() {
                                if (getView() == null) {
                                    return;
                                }
                                // As in getAllCity, this runs only when the request did not fail.
                                getView().dismissLoadingView();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                if (getView() == null) {
                                    return;
                                }
                                try {
                                    String result = responseBody.string();
                                    Log.i("dev", "update location result:   " + result);
                                    BaseResult baseResult = JSON.parseObject(result, BaseResult.class);
                                    getView().showUpdateResult(baseResult);
                                } catch (Exception e) {
                                    getView().showError();
                                    Log.i("dev", "onNext Exception:" + e.toString());
                                }
                            }
                        }));
    }
}
