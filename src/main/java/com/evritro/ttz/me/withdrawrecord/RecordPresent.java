/*
 * Issues the two network calls behind the withdrawal history screen: loading the history and
 * retrying one withdrawal. Each method shows the view's loading state, turns a JSON string into a
 * string map as the request body, runs the call on an IO thread and delivers the result on the
 * main thread. The response body is read as text, parsed with fastjson into a result object and
 * passed to the attached view; read or parse failures go to showError instead. Every callback
 * returns early when getView() is null, so nothing is delivered once no view is attached.
 */
package com.evritro.ttz.me.withdrawrecord;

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
import com.evritro.ttz.entity.result.WithDrawRecordResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordPresent extends BasePresent<IRecordView> {

    /**
     * Precondition: a view must be attached, since getView() is called before any null check. The
     * json argument must parse as a flat object whose values fit String, such as a serialized
     * BaseRequest; a malformed string makes fastjson throw here on the calling thread, after the
     * loading view is already shown.
     */
    void getRecordData(String json) {
        getView().showLoadingView();
        // A new Retrofit instance is built per call, taking its OkHttpClient from the application
        // instance; the RxJava adapter factory is what lets the service method return an
        // Observable.
        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IncomeServiceApi.class)
                .witchDrawHistory(JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io()) //耗时操作执行线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, never both, so the loading
                        // view is dismissed here only after a stream that ended without error.
                        if (getView() == null) return;
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        // The base callback's own error handling runs before the view is switched
                        // to its error state.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) return;
                        try {
                            // string() consumes the whole body and it cannot be read again, so the
                            // text is kept in data for both logging and parsing.
                            String data = responseBody.string();
                            Log.i("gao", "提现记录：" + data);
                            // A read or parse failure, or an exception thrown from showRecordView
                            // itself, falls into the catch below and shows the error state
                            // instead.
                            WithDrawRecordResult result = JSON.parseObject(data, WithDrawRecordResult.class);
                            getView().showRecordView(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * Same pipeline as getRecordData but against the reWithdraw endpoint; the reply is parsed only
     * as a BaseResult, so just the common result fields reach the view.
     */
    void reWithdraw(String json) {
        getView().showLoadingView();
        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IncomeServiceApi.class)
                .reWithdraw(JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io()) //耗时操作执行线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null) return;
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) return;
                        try {
                            String data = responseBody.string();
                            Log.i("gao", "重新提现：" + data);
                            BaseResult result = JSON.parseObject(data, BaseResult.class);
                            getView().showReWithdrawResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }


}
