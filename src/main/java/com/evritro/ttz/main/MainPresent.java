/*
 * Sends MainActivity's two requests, the device report and the float icon lookup, and routes their
 * results back. Each method builds a Retrofit service on Constant.Base_Url with the application's
 * shared OkHttpClient and an RxJava call adapter. It turns the JSON body string into a string map
 * for the API call, runs the call on the io scheduler and delivers results on the Android main
 * thread. Subscriptions are passed to addSubscription from BasePresent, and only the icon lookup
 * reports back to the view.
 */
package com.evritro.ttz.main;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.FloatIconResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresent extends BasePresent<IMainView> {

    /**
     * Nothing reaches the view here: the response body is only logged, and errors go to
     * RXCallBack's own handling through super.onError.
     */
    void reportClient(String body){
        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(OtherServiceApi.class)
                .reportClient(JSONObject.parseObject(body, new TypeReference<Map<String, String>>(){}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            Log.i("gao", "reportClient : " + responseBody.string());
                        }catch (Exception e){

                        }
                    }
                }));
    }
   /**
    * The body string is parsed into a map of string keys and string values before it is passed to
    * OtherServiceApi.getFloatIconInfo.
    */
   void getFloatIconInfo(String body){
       addSubscription(new Retrofit.Builder()
               .baseUrl(Constant.Base_Url)
               .client(MyApplication.getInstance().getOkHttpClient())
               .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
               .build().create(OtherServiceApi.class)
               .getFloatIconInfo(JSONObject.parseObject(body, new TypeReference<Map<String, String>>(){}))
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new RXCallBack<ResponseBody>(){

                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       // Errors are only logged and super is not called, so the view is not told
                       // and the icon keeps its current state.
                       Log.i("gao", "getFloatIconInfo error: " + e.toString());
                   }

                   @Override
                   public void onNext(ResponseBody responseBody) {
                       try {
                           String response = responseBody.string();
                           Log.i("gao", "getFloatIconInfo : " + response);
                           // The response is parsed into FloatIconResult and handed to the
                           // attached view on the main thread; a failed read or parse is dropped,
                           // and the view is not called.
                           getView().showFloatIconInfoResult(JSON.parseObject(response, FloatIconResult.class));
                       }catch (Exception e){

                       }
                   }
               })
       );
   }
}
