/*
 * Requests the user's video channels from the server and hands the parsed result to the attached
 * view. getVideoChannel turns a JSON object string into query parameters, sends the request on an
 * IO thread, and handles the response on the Android main thread. There the body is parsed into a
 * ChannelResult and passed to showChannels, and showError is called if reading or parsing fails.
 */
package com.evritro.ttz.qxz.article;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.ChannelServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.ChannelResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleChannelPresent extends BasePresent<IArticleChannelView> {
    public void getVideoChannel(String params) {
        // A new Retrofit is built on every call, using the application's OkHttpClient. No
        // converter factory is added, so the call yields a raw ResponseBody that is parsed by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        ChannelServiceApi request = retrofit.create(ChannelServiceApi.class);
        // For example, {"page":"1"} becomes the query entry page=1. Text that is not a JSON object
        // makes fastjson throw here, before any request is sent.
        Map<String, String> queryMap = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(
                request.getUserVideoChannels( queryMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request failures are handled by RXCallBack's onError; this class
                                // calls showError only for failures inside onNext.
                                super.onError(e);
                            }

                            @Override
                            public void onNext(ResponseBody response) {
                                // If getView returns null, the response is dropped unread.
                                if (getView() == null)
                                    return;
                                try {
                                    // string() reads the whole body, and the body can be read only
                                    // once. An IO or parse failure here lands in the catch below.
                                    String json = response.string();
                                    Log.i("gao", "getUserVideoChannel:" + json);

                                    ChannelResult result = JSON.parseObject(json, ChannelResult.class);
                                    getView().showChannels(result);
                                } catch (Exception e) {
                                    Log.i("gao", "Video onNext Exception:" + e.toString());
                                    getView().showError();
                                }
                            }
                        })
        );
    }

}
