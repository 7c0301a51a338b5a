/*
 * Runs one article search per call and delivers the parsed result to the attached view. getData
 * shows the loading view, builds a Retrofit client on the application's shared OkHttpClient, turns
 * the JSON parameters into a string map and calls searchArticles. The call runs on the IO
 * scheduler and is observed on the main thread. The response body is parsed into a
 * SearchArticleResult and passed to showSearchView, and errors or parse failures call showError.
 * Each callback returns early if the view has been detached in the meantime, and the subscription
 * is registered with addSubscription from the base presenter.
 */
package com.evritro.ttz.qxz.article.search;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.SearchArticleResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchArticlePresent extends BasePresent<ISearchArticleView> {

    void getData(String params){
        // This call has no null check, so getData needs an attached view.
        getView().showLoadingView();

        // A new Retrofit instance is built on each call, while the HTTP client itself comes from
        // the application object.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        QxzServiceApi api = retrofit.create(QxzServiceApi.class);

        // The JSON string from the activity is parsed back into a map of string values, which is
        // the form searchArticles accepts.
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>(){});
        Observable<ResponseBody> observable = api.searchArticles(map);

        addSubscription(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                // The loading view is dismissed here, on normal completion; the
                                // onError path below does not dismiss it itself.
                                if (getView() != null)
                                    getView().dismissLoadingView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (getView() == null)
                                    return;
                                // The base handler runs only when a view is still attached.
                                super.onError(e);
                                getView().showError();
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                if (getView() == null)
                                    return;
                                try {
                                    // string() reads the whole body in one pass. An IO failure
                                    // here or a JSON parse failure lands in the catch and shows
                                    // the error view.
                                    String json = body.string();
                                    Log.i("gao", "search artice : " + json);
                                    SearchArticleResult result = JSON.parseObject(json, SearchArticleResult.class);
                                    getView().showSearchView(result);
                                }catch (Exception e){
                                    getView().showError();
                                    Log.i("gao", "onNext Exception:" + e.toString());
                                }
                            }
                        })
        );

    }

}
