/*
 * Sends an invite code to the user service and reports the outcome to the attached view. The JSON
 * string from the activity is parsed back into a string map for the request; the call runs on an
 * IO thread and its callbacks on the main thread. Each callback returns early when no view is
 * attached. The loading view is shown before the call and dismissed in onCompleted.
 */
package com.evritro.ttz.qxz.invite;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.UserServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.result.InviteCodeResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodePresent extends BasePresent<IInviteView> {

    public void inputInviteCode(String json) {
        // A view must be attached when this is called, since getView() is used here without a null
        // check.
        getView().showLoadingView();
        // A Retrofit instance is built for each call on the application's shared OkHttp client,
        // and the subscription is handed to addSubscription in BasePresent.
        addSubscription(new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(UserServiceApi.class).inputInviteCode(JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (getView() == null){
                            return;
                        }
                        getView().dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null){
                            return;
                        }
                        // RXCallBack's own error handling runs before the view shows its error.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (getView() == null){
                            return;
                        }
                        try {
                            // string() reads the whole body and can only be read once; a read
                            // failure lands in the catch below like a parse failure.
                            String response = body.string();
                            Log.i("gao", "red bag  " + response);
                            // The reply is parsed into InviteCodeResult and passed on whatever its
                            // code; judging success is left to the view.
                            InviteCodeResult result = JSON.parseObject(response, InviteCodeResult.class);
                            getView().showInputCodeResult(result);
                        } catch (Exception e) {
                            // Because the exception is caught here, the stream still completes and
                            // onCompleted dismisses the loading view.
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
