/*
 * Runs the two article requests for the list fragment: getData for a page of the feed and
 * getTopData for the pinned items. Each call builds a Retrofit instance on the client from
 * MyApplication and turns the JSON query back into a string map. It subscribes on the io scheduler
 * and delivers results on the Android main thread. The body is parsed into an ArticlesResult and
 * passed to showDataView or showTopData. Network errors, and any exception while reading, parsing
 * or showing the result, become showError plus toasts. Each subscription goes to addSubscription,
 * and callbacks that find getView() null drop the response.
 */
package com.evritro.ttz.qxz.article;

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
import com.evritro.ttz.entity.result.ArticlesResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticlePresent extends BasePresent<IArticleView> {

    /**
     * type is not sent to the server. It is captured, hence final, and handed back unchanged to
     * showDataView, where it picks prepend or append.
     */
    void getData(final int type, String query) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Parsing the fragment's serialized request back into a flat Map<String, String> gives
        // getArticle its parameters; the anonymous TypeReference subclass keeps the generic type
        // for fastjson.
        Map<String, String> params = JSONObject.parseObject(query, new TypeReference<Map<String, String>>() {
        });

        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        Observable<ResponseBody> observable = service.getArticle(params);
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    // Nothing to do on completion; every result is handled in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null view means nothing is attached, so the error is dropped before
                        // reaching RXCallBack or showError.
                        if (null == getView())
                            return;
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (null == getView())
                            return;

                        // Starts empty so the catch block toasts the raw body only if it was read
                        // before the failure.
                        String str = "";
                        try {
                            str = body.string();
                            Log.i("gao", "my artice : " + str);
                            // Exceptions thrown inside showDataView are caught below as well and
                            // reported as a load error.
                            ArticlesResult result = JSON.parseObject(str, ArticlesResult.class);
                            getView().showDataView(type, result);

                        } catch (Exception e) {
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString()))
                                getView().showToast(e.toString());
                            if (!TextUtils.isEmpty(str))
                                getView().showToast("get data: " + str);
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }

                    }
                });
        // The subscription is handed to the base presenter like the one in getTopData.
        addSubscription(subscription);
    }

    /**
     * Same flow as getData but against getTopArticles, with no flag; the result goes to
     * showTopData.
     */
    void getTopData(String query) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Map<String, String> params = JSONObject.parseObject(query, new TypeReference<Map<String, String>>() {
        });

        QxzServiceApi service = retrofit.create(QxzServiceApi.class);
        Observable<ResponseBody> observable = service.getTopArticles(params);
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == getView())
                            return;
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (null == getView())
                            return;

                        String str = "";
                        try {
                            str = body.string();
                            Log.i("gao", "top artice : " + str);
                            ArticlesResult result = JSON.parseObject(str, ArticlesResult.class);
                            getView().showTopData(result);

                        } catch (Exception e) {
                            // Failures here also reach showError, which in the list fragment stops
                            // the feed's indicators.
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString()))
                                getView().showToast(e.toString());
                            if (!TextUtils.isEmpty(str))
                                getView().showToast("get top data: " + str);

                            Log.i("gao", "onNext Exception:" + e.toString());
                        }

                    }
                });
        addSubscription(subscription);
    }
}
