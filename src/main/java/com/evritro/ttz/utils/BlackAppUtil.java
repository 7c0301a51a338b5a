package com.evritro.ttz.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.OtherServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.been.BlackAppBeen;
import com.evritro.ttz.entity.request.ReportBlackAppRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 检查手机上是否安装了配置中的黑名单应用（Constant.BLACK_APP_LIST），
 * 有则把这些应用的 id 用逗号连起来上报。扫描和上报都在后台线程进行。
 */
public class BlackAppUtil {

    Context mContext;

    public BlackAppUtil(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void start() {
        final List<BlackAppBeen> blackApps = Constant.BLACK_APP_LIST;
        if (blackApps == null || blackApps.isEmpty()) {
            return;
        }
        Observable.just(blackApps)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<BlackAppBeen>, String>() {
                    @Override
                    public String call(List<BlackAppBeen> list) {
                        return findInstalledIds(list);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String ids) {
                        return !TextUtils.isEmpty(ids);
                    }
                })
                .flatMap(new Func1<String, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(String ids) {
                        ReportBlackAppRequest request = new ReportBlackAppRequest();
                        request.setIds(ids);
                        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(request),
                                new TypeReference<Map<String, String>>() {
                                });
                        return new Retrofit.Builder()
                                .baseUrl(Constant.Base_Url)
                                .client(MyApplication.getInstance().getOkHttpClient())
                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                .build()
                                .create(OtherServiceApi.class)
                                .reportBlackApp(map);
                    }
                })
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            Log.i("gao", "report black app: " + responseBody.string());
                        } catch (Exception e) {
                            Log.i("gao", "report black app: " + e.toString());
                        }
                    }
                });
    }

    /**
     * @return 已安装的黑名单应用的 id，逗号分隔；没有时为空字符串
     */
    private String findInstalledIds(List<BlackAppBeen> blackApps) {
        Set<String> installed = new HashSet<>();
        for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
            installed.add(info.packageName);
        }
        StringBuilder ids = new StringBuilder();
        for (BlackAppBeen been : blackApps) {
            if (been != null && installed.contains(been.getPackageName())) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(been.getId());
            }
        }
        return ids.toString();
    }
}
