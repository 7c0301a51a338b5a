/*
 * Presenter for the income screen. getMenuData hands the view three fixed tab titles at once;
 * getIncomeData shows a loading state, sends the JSON parameters as a string map through
 * IncomeServiceApi, and delivers the parsed IncomeResult on the main thread. Every callback first
 * checks that a view is still attached.
 */
package com.evritro.ttz.me.income;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.IncomeServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.IncomeResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InComePresent extends BasePresent<IInComeView> {
    void getMenuData(){
        // The order sets each tab's index and so the type it requests; the third is the one the
        // activity formats as money.
        String datas[] = new String[]{"金币", "徒弟贡献", "零钱"};
        getView().showMenu(datas);
    }

    void getIncomeData(String params) {
        // getView() is used unchecked here, so a view must be attached before this runs.
        getView().showLoadingView();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        IncomeServiceApi service = retrofit.create(IncomeServiceApi.class);
        // params must be a JSON object; malformed input throws here, on the calling thread, before
        // any request is made.
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        Observable<ResponseBody> observable = service.getIncome(map);
        // Network work runs on the io scheduler and the callbacks on the main thread, where the
        // view may be touched.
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
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        // A body read or parse failure is reported through showError here instead
                        // of reaching onError.
                        try {
                            String s = responseBody.string();
                            Log.i("gao", "income : " + s);
                            IncomeResult result = JSON.parseObject(s, IncomeResult.class);
                            getView().showIncomeData(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());

                        }
                    }
                }));
    }
}
