/*
 * Fetches income detail for the attached IIncomeView. getIncomeDetail shows a loading view, builds
 * a Retrofit API over the app's OkHttp client and turns the JSON request string into a string
 * parameter map. It then subscribes on an IO thread and receives the callbacks on the main thread.
 * onNext parses the body into QxzIncomeResult and passes it to showIncomeDetail, while failures
 * show the error view. Each callback first checks getView(), so a view detached in the meantime
 * receives nothing. The subscription is registered through BasePresent's addSubscription.
 */
package com.evritro.ttz.qxz.income;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.QxzIncomeResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncomePresent extends BasePresent<IIncomeView> {
    void getIncomeDetail(String request) {
        // getView() is used here without a null check, so the view must be attached before this
        // call.
        getView().showLoadingView();
        QxzServiceApi api = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(QxzServiceApi.class);
        // The anonymous TypeReference subclass keeps the Map<String, String> type at runtime, so
        // fastjson builds a map of string values.
        Map<String, String> params = JSONObject.parseObject(request, new TypeReference<Map<String, String>>() {
        });
        Observable<ResponseBody> observable = api.getIncomeDetail(params);
        addSubscription(observable.subscribeOn(Schedulers.io())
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
                        // The base callback's own error handling runs before the view shows its
                        // error state.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // Reads the whole body into one string; the body can be consumed only
                            // once, so the same string is both logged and parsed.
                            String result = responseBody.string();
                            Log.i("income", "Income detail: " + result);
                            QxzIncomeResult incomeResult = JSON.parseObject(result, QxzIncomeResult.class);
                            getView().showIncomeDetail(incomeResult);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("income", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
