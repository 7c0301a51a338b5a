/*
 * Presenter behind the settings screen: it builds the menu rows, measures and clears the app
 * cache, and sends a WeChat bind request. Cache work and the network call run on the io scheduler
 * and deliver results on the Android main thread, and each subscription is registered with
 * addSubscription. Menu building is synchronous and is repeated whenever a new cache size is
 * known, because the activity's showCacheSize and showClearCacheResult call getMenu again.
 * attachView must come first, since every path ends in getView().
 */
package com.evritro.ttz.me.setting;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.been.SettingMenuBeen;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置
 */

public class SettingPresent extends BasePresent<ISettingView> {
    /**
     * 获取菜单
     *
     * @param cacheSize
     */
    public void getMenu(String cacheSize) {
        // Empty strings mark spacer rows, and the position of each title is what
        // SettingActivity.onItemClick switches on.
        String menuArray[] = {"完善资料", "", "清除缓存", "客服", "", "检查更新", "关于我们", "用户协议"};
        List<SettingMenuBeen> list = new ArrayList<>();
        for (int i = 0; i < menuArray.length; i++) {
            SettingMenuBeen entity = new SettingMenuBeen();
            entity.setMenu(menuArray[i]);
            // Tips are matched by title text, so only the clear-cache row shows cacheSize and only
            // the check-update row shows the version; no tip is set on the other rows.
            if (menuArray[i].equals("清除缓存")) {
                entity.setTips(cacheSize);
            }
            if (menuArray[i].equals("检查更新")) {
                entity.setTips("当前版本：" + AppUtils.getVersionName(MyApplication.getInstance()));
            }
            list.add(entity);
        }
        // Calls the view synchronously on the caller's thread.
        getView().showMenu(list);
    }

    /**
     * 缓存大小
     */
    public void getCacheSize() {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Runs on the io thread; the size string is passed unchanged to showCacheSize.
                    String size = CacheUtil.getTotalCacheSize(MyApplication.getInstance());
                    subscriber.onNext(size);
                } catch (Exception e) {
                    subscriber.onError(null);
                }
                subscriber.onCompleted();
            }
        });
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so a failed measurement leaves the tip from the earlier getMenu
            // call in place.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                getView().showCacheSize(s);
            }
        }));
    }

    /**
     * 绑定微信
     */
    public void bindWechat(String request) {
        // The loading view is dismissed in onCompleted; the error path calls showError instead.
        getView().showLoadingView();
        // A new Retrofit instance and API proxy are built on each call, sharing the application's
        // OkHttpClient.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.Base_Url).client(MyApplication.getInstance().getOkHttpClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        QxzServiceApi api = retrofit.create(QxzServiceApi.class);
        Log.i("gao", " bind wechat request");
        // The JSON string from the activity becomes a Map<String, String> of its fields, so a
        // request that carries only a code becomes a one-entry map keyed "code".
        Observable<ResponseBody> observable = api.bindWechat(JSONObject.parseObject(request, new TypeReference<Map<String, String>>() {
        }));
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RXCallBack<ResponseBody>() {
            @Override
            public void onCompleted() {
                // Each callback returns early once the view is detached, so a response that
                // arrives after the screen has closed is ignored.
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
                // RXCallBack's base handling runs before the view shows its error state.
                super.onError(e);
                getView().showError();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getView() == null) {
                    return;
                }
                try {
                    // The body is read as a string once and parsed into BaseResult; a read or
                    // parse failure shows the error state instead of a result.
                    String result = responseBody.string();
                    Log.i("gao", "bind wechat : " + result);
                    BaseResult entity = JSON.parseObject(result, BaseResult.class);
                    getView().showBindWechatResult(entity);
                } catch (Exception e) {
                    getView().showError();
                    Log.i("gao", "onNext Exception:" + e.toString());
                }

            }
        }));
    }

    /**
     * 删除缓存
     */
    public void clearCache() {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Runs on the io thread; the empty string emitted only signals success and
                    // onNext ignores its value.
                    CacheUtil.clearAllCache(MyApplication.getInstance());
                    subscriber.onNext("");
                } catch (Exception e) {
                    subscriber.onError(null);
                }
                subscriber.onCompleted();
            }
        });
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // A failure to clear is silent: no toast appears and the menu keeps the old size.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                getView().showClearCacheResult();
            }
        }));
    }

}
