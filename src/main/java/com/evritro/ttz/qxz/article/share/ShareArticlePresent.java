/*
 * Sends article requests for the share screen and passes each parsed reply to the attached
 * IShareArticleView. Every method follows the same path. It shows the loading view, builds a
 * Retrofit client on Constant.Base_Url with the application's OkHttp client, and turns the
 * caller's JSON object into a string map of request parameters. It subscribes on an IO thread and
 * observes on the Android main thread. The reply body is read as text, parsed with fastjson into
 * one result type and handed to one view method, and the subscription is passed to
 * addSubscription.
 */
package com.evritro.ttz.qxz.article.share;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.ArticleCollectResult;
import com.evritro.ttz.entity.result.ShareArticleResult;
import com.evritro.ttz.entity.result.ShareClientResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareArticlePresent extends BasePresent<IShareArticleView>{

    /**
     * Requires an attached view, since getView() is called here without a null check; json must be
     * a JSON object that parses into a map of String keys and values.
     */
    void getShareArticleInfo(String json){
        getView().showLoadingView();

        // A new Retrofit instance is built on every call; it shares the application's
        // OkHttpClient, and the RxJava adapter lets the API method return an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        OtherServiceApi api = retrofit.create(OtherServiceApi.class);

        Map<String, String> params = JSONObject.parseObject(json, new TypeReference<Map<String, String>>(){});

        Observable<ResponseBody> observable = api.getShareArticleContent(params);
        // The request runs on Schedulers.io() and the callbacks below run on the main thread, so
        // they can update the view directly.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Each callback returns early when getView() is null, so a reply that
                        // arrives after the view is gone is dropped.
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) return;
                        try {
                            // string() reads the whole response body into memory and consumes it,
                            // so the body is read only once.
                            String result = body.string();
                            Log.i("gao", "getShareArticleInfo: "+ result);
                            ShareArticleResult shareResult = JSON.parseObject(result, ShareArticleResult.class);
                            getView().showShareArticleResult(shareResult);
                        } catch (Exception e) {
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString())) {
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:"+e.toString());
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * type is not sent to the server; it is only handed back to the view with the result.
     */
    void getArticleCollect(String json, int type){
        // Same flow as getShareArticleInfo, but it calls QxzServiceApi.controllArticleFavor; type
        // is captured by the callback below and returned to the view with the parsed result.
        getView().showLoadingView();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi api = retrofit.create(QxzServiceApi.class);

        Map<String, String> params = JSONObject.parseObject(json, new TypeReference<Map<String, String>>(){});

        Observable<ResponseBody> observable = api.controllArticleFavor(params);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) return;
                        try {
                            String result = body.string();
                            Log.i("gao", "article collect: "+ result);
                            ArticleCollectResult collectResult = JSON.parseObject(result, ArticleCollectResult.class);
                            getView().showCollectResult(collectResult, type);
                        } catch (Exception e) {
                            // Unlike the other two requests, a parse failure here shows the error
                            // view without a toast.
                            getView().showError();
                            Log.i("gao", "onNext Exception:"+e.toString());
                        }
                    }
                });

        addSubscription(subscription);
    }


    /**
     * Same flow as the other requests, but it calls QxzServiceApi.getShareWeiChatInfoV2, and the
     * parsed ShareClientResult goes to showShareClientResult.
     */
    void getShareClientInfo(String json){
        getView().showLoadingView();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        QxzServiceApi api = retrofit.create(QxzServiceApi.class);

        Map<String, String> params = JSONObject.parseObject(json, new TypeReference<Map<String, String>>(){});

        Observable<ResponseBody> observable = api.getShareWeiChatInfoV2(params);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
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
                    public void onNext(ResponseBody body) {
                        if (getView() == null) return;
                        try {
                            String result = body.string();
                            // long responses are logged in two parts
                            if (result.length() > 4000) {
                                Log.i("gao", "getShareClientInfoV3: a"+ result.substring(0, 4000));
                                Log.i("gao", "getShareClientInfoV3: b"+ result.substring(4000, result.length()));
                            } else {
                                Log.i("gao", "getShareClientInfoV3: "+ result);
                            }
                            // Parsing uses the full result string, not the logged parts, so the
                            // split only affects logging.
                            ShareClientResult clientResult = JSON.parseObject(result, ShareClientResult.class);
                            getView().showShareClientResult(clientResult);
                        } catch (Exception e) {
                            getView().showError();
                            if (!TextUtils.isEmpty(e.toString())) {
                                getView().showToast(e.toString());
                            }
                            Log.i("gao", "onNext Exception:"+e.toString());
                        }
                    }
                });

        // As in the other methods, the subscription is registered only after subscribe has already
        // started the request.
        addSubscription(subscription);
    }


}
