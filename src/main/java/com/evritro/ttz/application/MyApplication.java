package com.evritro.ttz.application;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;
import com.evritro.ttz.entity.been.QxzUserBeen;

import okhttp3.OkHttpClient;

/**
 * The application: the shared OkHttp client and Glide options, and what the screens hand each
 * other in memory (the WeChat openId between login and phone bind, the last loaded user).
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run, so anything calling getInstance before the application is
     * created gets null.
     */
    private static MyApplication sInstance;

    private OkHttpClient mOkHttpClient;
    private RequestOptions mCircleOptions;
    /**
     * Set when a WeChat login answers 112 (new user) and sent along when the phone is bound.
     */
    private String mOpenId;
    /**
     * The user from the last getUserInfo answer; null until the Me tab has loaded it.
     */
    private QxzUserBeen mUserBeen;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the preferences helpers and BaseRequest reach the app through getInstance.
        sInstance = this;
        // Built once here so every Retrofit instance shares this client's connection pool and
        // dispatcher.
        mOkHttpClient = new OkHttpClient.Builder().build();
        // Created once and reused for every circle-cropped Glide load.
        mCircleOptions = RequestOptions.circleCropTransform();
    }

    /**
     * One client for every Retrofit instance the presenters build.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Glide options for round portraits and icons.
     */
    public RequestOptions getCircleOptions() {
        return mCircleOptions;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /**
     * Kept only in memory: it stays until overwritten and is lost when the process ends.
     */
    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public QxzUserBeen getUserBeen() {
        return mUserBeen;
    }

    public void setUserBeen(QxzUserBeen userBeen) {
        mUserBeen = userBeen;
    }
}
