/*
 * Fetches record data for an attached IDescInfoView. getDescInfo shows the loading view, builds a
 * Retrofit service, converts the JSON request into a string map, and subscribes on the IO
 * scheduler with callbacks delivered on the main thread. The subscription is registered through
 * addSubscription from BasePresent. Each callback returns early when no view is attached. onNext
 * parses the body into DescInfoResult and hands it to showDescInfo, while network and parsing
 * failures lead to showError.
 */
package com.evritro.ttz.qxz.desc;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.DescInfoResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DescInfoPresent extends BasePresent<IDescInfoView> {

    /**
     * The caller must have attached a view first; the loading view is shown before any network
     * work starts.
     */
    void getDescInfo(String strJson) {
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        // The request JSON is parsed on the calling thread into Map<String, String>, so it must be
        // a JSON object whose values fit that map.
        Observable<ResponseBody> observable = service
                .getDescInfo(JSONObject
                        .parseObject(strJson, new TypeReference<Map<String, String>>() {
                        }));
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread; observeOn moves
        // every callback onto the main thread so it can update views.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // getView() is null once the view has been detached; then there is nothing
                        // to dismiss.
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
                        // super.onError runs only while a view is attached, and the view then
                        // shows its error state.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // ResponseBody.string() reads the whole body in one call; a failure
                            // there or in JSON parsing falls to the catch below.
                            String strData = responseBody.string();
                            Log.i("gao", "desc info detail: " + strData);
                            DescInfoResult result = JSON.parseObject(strData, DescInfoResult.class);
                            getView().showDescInfo(result);
                        } catch (Exception e) {
                            getView().showError();
                            // The toast with the exception text appears only when that text is
                            // non-empty.
                            if (!TextUtils.isEmpty(e.toString()))
                                getView().showToast(e.toString());
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }

                    }
                }));
    }


}
