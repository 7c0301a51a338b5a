/*
 * Sends the two upload-related requests to the server and passes the parsed replies to the
 * attached IUploadArticleView. Each method shows the loading view, builds a QxzServiceApi through
 * Retrofit on the OkHttpClient from MyApplication, and turns the JSON params string into a string
 * map. The call runs on an io thread, and its results are observed on the main thread. The
 * subscription is handed to addSubscription from BasePresent, and all three callbacks return early
 * once the view is detached. onNext reads the body as text, parses it with fastjson, and reports
 * any read or parse failure through showError.
 */
package com.evritro.ttz.qxz.article;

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
import com.evritro.ttz.entity.result.CheckUploadResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadArticlePresent extends BasePresent<IUploadArticleView> {

    /**
     * params must be a JSON object whose values can be read as strings; it is turned into a Map
     * that becomes the request fields.
     */
    void uploadArticle(String params){
        // getView() is used here without a null check, so this may only be called while a view is
        // attached, between attachView and detachView.
        getView().showLoadingView();
        // A new Retrofit instance and service proxy are built on each call. No converter factory
        // is added, so the call yields a raw ResponseBody that onNext parses by hand.
        QxzServiceApi api = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);
        // The TypeReference makes fastjson read the JSON object as a map from String to String.
        // For example, {"url":"abc"} becomes one entry, url → abc, which is sent as the request
        // fields.
        addSubscription(api.uploadArticle(JSONObject.parseObject(params,new TypeReference<Map<String,String>>(){}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    // RxJava calls this only when the call ends without an error, after onNext, so
                    // the loading view is dismissed here just on that path.
                    @Override
                    public void onCompleted() {
                        if(getView() == null){
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null){
                            return;
                        }
                        // RXCallBack's own onError runs before the view is told to show the error.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody bodys) {
                        if(getView() == null){
                            return;
                        }
                        try {
                            // string() reads the whole body and can throw an IOException. That
                            // exception and any fastjson parse failure both end in the catch,
                            // which calls showError.
                            String detailStr = bodys.string();
                            Log.i("gao", "uploadArticle detail: " + detailStr);
                            BaseResult result = JSON.parseObject(detailStr, BaseResult.class);
                            getView().showUploadResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

    /**
     * Same pipeline as uploadArticle, but it calls couldUploadArticle on the API and parses the
     * reply into CheckUploadResult for showCouldUploadResult. It likewise needs an attached view.
     */
    void couldUploadArticle(String params){
        getView().showLoadingView();
        QxzServiceApi api = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);
        addSubscription(api.couldUploadArticle(JSONObject.parseObject(params,new TypeReference<Map<String,String>>(){}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if(getView() == null){
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() == null){
                            return;
                        }
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody bodys) {
                        if(getView() == null){
                            return;
                        }
                        try {
                            String detailStr = bodys.string();
                            Log.i("gao", "could uploadArticle detail: " + detailStr);
                            CheckUploadResult result = JSON.parseObject(detailStr, CheckUploadResult.class);
                            getView().showCouldUploadResult(result);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
