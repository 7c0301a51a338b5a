/*
 * Fetches the launch ad for StartActivity: getAd turns the request JSON into a string map and
 * builds a Retrofit service on the current Constant.Base_Url and the app's OkHttp client. It
 * subscribes on an IO thread and delivers results on the main thread. The reply body is parsed
 * into StartADResult and passed to the view; completion and errors do nothing beyond a null check,
 * and parse failures are only logged, so in those cases the view receives nothing.
 */
package com.evritro.ttz.start;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.StartADResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartPresent extends BasePresent<IStartView> {

    /**
     * 获取广告数据
     */
    void getAd(String body) {
        // getView() is used unchecked here, so a view must be attached before this is called.
        getView().showLoadingView();
        Map<String, String> headerMap = JSONObject.parseObject(body, new TypeReference<Map<String, String>>() {
        });
        // Built on each call rather than kept, so a Base_Url changed after a failed address check
        // is used by this request.
        QxzServiceApi qxzServiceApi = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(QxzServiceApi.class);
        addSubscription(qxzServiceApi.getStartAd(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Nothing further happens on completion or error, so the view is never
                        // told; StartActivity relies on its own timer instead.
                        if (getView() == null)
                            return;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null)
                            return;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null)
                            return;
                        try {
                            String json = responseBody.string();
                            Log.i("gao", "start ad: " + json);
                            StartADResult result = JSON.parseObject(json, StartADResult.class);
                            getView().showADData(result);
                        } catch (Exception e) {
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }

}
