/*
 * Loads data for the "me" screen and hands the results to an IMeView taken from BasePresent. Every
 * method except receiveRedBag works the same way. It builds a Retrofit client on the application's
 * shared OkHttp client and parses the caller's JSON string into a map of string parameters. It
 * then subscribes on the IO scheduler, delivers on the main thread, and passes the subscription to
 * addSubscription. The raw response body is read, logged and parsed with fastjson into a result
 * type, which goes to a view callback. getConfig also copies many server settings into static
 * fields of Constant, where the rest of the app reads them. receiveRedBag makes a plain OkHttp GET
 * and posts its results through a main-looper Handler instead.
 */
package com.evritro.ttz.qxz.me;

import android.content.Context;
import android.os.Handler;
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
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.entity.been.BlackAppBeen;
import com.evritro.ttz.entity.been.ServiceQQBeen;
import com.evritro.ttz.entity.result.ActivityRedBagResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.entity.result.MainNotificationResult;
import com.evritro.ttz.entity.result.QxzUserResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MePresent extends BasePresent<IMeView> {

    /**
     * 用户信息
     *
     * @param params
     */
    public void getUserInfo(String params) {
        // The loading view is shown before the request starts. onCompleted dismisses it, but
        // RxJava calls onCompleted only when the stream ends without error; the error path calls
        // showError instead.
        this.getView().showLoadingView();

        // Constant.Base_Url is read each time this runs, so a changed base URL applies from the
        // next request on.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        QxzServiceApi qxzServiceApi = retrofit.create(QxzServiceApi.class);
        // params must be a JSON object, for example {"a":"1"}, which becomes a map from a to 1.
        // Malformed text throws here, synchronously, before any request is sent.
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(qxzServiceApi.getUserInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                // The view may have detached while the request was in flight.
                                // Every callback checks for that before touching it.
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
                                // The base callback's error handling runs first, then the view
                                // shows its error state.
                                super.onError(e);
                                getView().showError();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                if (getView() == null) {
                                    return;
                                }
                                String result = "";
                                try {
                                    // The body can be read only once, so the text is kept in
                                    // result for both logging and parsing.
                                    result = responseBody.string();
                                    // A long body is logged in two parts split at index 4000. For
                                    // example, a 6500-character body logs as part a with 4000
                                    // characters and part b with 2500.
                                    if (result.length() > 4000) {
                                        Log.i("gao", "dfs user home: a" + result.substring(0, 4000));
                                        Log.i("gao", "dfs user home: b" + result.substring(4000, result.length()));
                                    } else {
                                        Log.i("gao", "dfs user home: " + result);
                                    }
                                    // A parse error, or an exception thrown by the view callback,
                                    // goes to the catch. There the view shows an error and a toast
                                    // of the exception text.
                                    QxzUserResult qxzUserResult = JSON.parseObject(result, QxzUserResult.class);
                                    getView().getUserInfo(qxzUserResult);
                                } catch (Exception e) {
                                    getView().showError();
                                    // The toast is shown only when the exception's text is not
                                    // empty.
                                    if (!TextUtils.isEmpty(e.toString())) {
                                        getView().showToast(e.toString());
                                    }
                                    Log.i("gao", "onNext Exception:" + e.toString());
                                }
                            }
                        })
        );
    }


    /**
     * 我的页面:获取config相关配置
     */
    public void getConfig(String params) {
        // No loading view is shown for this request, and an error only reaches the base callback's
        // onError.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        OtherServiceApi otherServiceApi = retrofit.create(OtherServiceApi.class);

        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(otherServiceApi.getConfig(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    Log.i("gao", "getConfig : " + result);
                                    // Only the object under "data" is used. If it is absent,
                                    // nothing is assigned and the view is not called. Text that is
                                    // not JSON throws and is caught below.
                                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                                    if (jsonObject != null) {
                                        // getString returns null for a missing key. Each
                                        // assignment in this block therefore overwrites its
                                        // Constant field, with null if the server left the key
                                        // out.
                                        Constant.WECHAT_OFFICIAL_ACCOUNT = jsonObject.getString("wechat.official.account");

                                        String qqNumber = jsonObject.getString("qq.number");
                                        String qqLink = jsonObject.getString("qq.link");
                                        String qqTips = jsonObject.getString("qq.tips");
                                        String qqKeyAndroid = jsonObject.getString("qq.key.android");
                                        // SERVICE_QQ is replaced only when a non-empty number
                                        // arrives, and keeps its previous value otherwise. The
                                        // link, tips and key may still be null in the new object.
                                        if (!TextUtils.isEmpty(qqNumber)) {
                                            ServiceQQBeen serviceQQBeen = new ServiceQQBeen();
                                            serviceQQBeen.setQqNumber(qqNumber);
                                            serviceQQBeen.setQqLink(qqLink);
                                            serviceQQBeen.setQqTips(qqTips);
                                            serviceQQBeen.setQqKeyAndroid(qqKeyAndroid);
                                            Constant.SERVICE_QQ = serviceQQBeen;
                                        }
                                        Constant.WITHDRAW_INPUT_TIP = jsonObject.getString("withdraw.input.tip");
                                        Constant.WITHDRAW_REMARK_TEXT = jsonObject.getString("withdraw.remark.text");
                                        Constant.WITHDRAW_REMARK_MORE = jsonObject.getString("withdraw.remark.more");

                                        Constant.EARN_SHARE_FROM_DESC = jsonObject.getString("earn.share.from.desc");
                                        Constant.EARN_SHARE_FROM_SUBDESC = jsonObject.getString("earn.share.from.subdesc");
                                        Constant.EARN_SHARE_TOTAL = jsonObject.getString("earn.share.total");

                                        Constant.SHARE_FOR_USER_PRICE_TEXT = jsonObject.getString("share.for.user.price.text");
                                        Constant.SHARE_FOR_USER_RATIO_TEXT = jsonObject.getString("share.for.user.ratio.text");
                                        Constant.DESC_INTRO = jsonObject.getString("earn.by.desc.intro");
                                        Constant.WECHAT_OFFICIAL_ACCOUNT_IMAGE = jsonObject.getString("wechat.official.account.icon.url");
                                        Constant.WEICHAT_APPID = jsonObject.getString("wechat.appid");
                                        Constant.ENABLE_ALIPAY = jsonObject.getString("enable.alipay");
                                        Constant.SHARE_BUTTON_TEXT = jsonObject.getString("article.share.button.text");

                                        Constant.WITHDRAW_AMOUNT_LIST = jsonObject.getString("withdraw.amount.list");
                                        Constant.SHARE_TIP_LINE1 = jsonObject.getString("android.share.tip.line1");
                                        Constant.SHARE_TIP_LINE2 = jsonObject.getString("android.share.tip.line2");

                                        Constant.IS_SHOW_LOGIN_QQ = jsonObject.getString("enable.login.qq");
                                        Constant.CHANGE_LOGIN_APP_TIP = jsonObject.getString("change.login.app.tip");
                                        String blackApp = jsonObject.getString("android.black.app");
                                        // The list of apps is parsed only when the value is
                                        // non-empty, so an empty value keeps the previous
                                        // BLACK_APP_LIST. If the array does not parse, the jump to
                                        // the catch skips every assignment after this one and the
                                        // float icon call.
                                        if (!TextUtils.isEmpty(blackApp)) {
                                            List<BlackAppBeen> blackAppBeens = JSON.parseArray(blackApp, BlackAppBeen.class);
                                            Log.i("gao", "config: blackApp: " + JSON.toJSONString(blackAppBeens));
                                            Constant.BLACK_APP_LIST = blackAppBeens;
                                        }
                                        Constant.IMAGE_VALID_CODE_ENABLE = jsonObject.getString("image.valid.code.enable");
                                        Constant.USER_REG_AWARD = jsonObject.getString("user.reg.award");

                                        Constant.STAFF_SERVICE_URL = jsonObject.getString("staff.service.url");
                                        Constant.IMAGE_CODE_ENABLE = jsonObject.getString("image.code.enable");
                                        Constant.IMAGE_CODE_REG_ENABLE = jsonObject.getString("image.code.reg.enable");
                                        // The raw string is passed to the view without checks.
                                        // This is the last step, so any earlier exception means
                                        // the view is never told.
                                        String floatIcon = jsonObject.getString("show.float.icon");
                                        // Any exception, including a parse error, is swallowed,
                                        // and the config is left partly applied.
                                        getView().showFloatIcon(floatIcon);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })

        );
    }


    /**
     * 获取浮动小图标相关信息
     */
    void getFloatIconInfo(String params) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        OtherServiceApi otherServiceApi = retrofit.create(OtherServiceApi.class);
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        // No loading view is shown, and no getView null check is made before the view is called.
        addSubscription(otherServiceApi.getFloatIconInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged: the view gets no callback, and the base
                                // onError is not called.
                                Log.i("gao", "getFloatIconInfo error: " + e.toString());
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    Log.i("gao", "getFloatIconInfo : " + result);
                                    // 创建浮动小图标
                                    FloatIconResult floatIconResult = JSON.parseObject(result, FloatIconResult.class);
                                    getView().showFloatIconInfoResult(floatIconResult);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }


    /**
     * 消息通知
     *
     * @param params
     */
    void getNotification(String params) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        OtherServiceApi otherServiceApi = retrofit.create(OtherServiceApi.class);

        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(otherServiceApi.getNotices(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            // Both terminal callbacks are empty. A network failure gives the user
                            // no feedback and skips the base onError.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    Log.i("gao", "notification: " + result);
                                    MainNotificationResult notificationResult = JSON.parseObject(result, MainNotificationResult.class);
                                    // The whole parsed result is passed on, so the view decides
                                    // what an empty or failed notice list shows.
                                    getView().showNotificationView(notificationResult);
                                } catch (Exception e) {
                                    // Only a parse or view failure is reported, as a toast of the
                                    // exception text when that text is not empty.
                                    Log.i("gao", "error: " + e.toString());
                                    if (!TextUtils.isEmpty(e.toString())) {
                                        getView().showToast(e.toString());
                                    }
                                }
                            }
                        })
        );
    }


    /**
     * 获取活动红包列表
     *
     * @param params
     */
    void getActivityRedBag(String params) {
        // Uses the same loading and error pattern as getUserInfo: the loading view is dismissed
        // only in onCompleted.
        this.getView().showLoadingView();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        QxzServiceApi qxzServiceApi = retrofit.create(QxzServiceApi.class);
        Map<String, String> map = JSONObject.parseObject(params, new TypeReference<Map<String, String>>() {
        });
        addSubscription(qxzServiceApi.getActivityRedBagList(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RXCallBack<ResponseBody>() {
                            @Override
                            public void onCompleted() {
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
                                super.onError(e);
                                getView().showError();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // When the view has detached, the body is left unread and the
                                // result is dropped.
                                if (getView() == null) {
                                    return;
                                }
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    Log.i("redbag", result);
                                    // On success, the parsed list goes to showActivityRedBagView.
                                    // Failures show the error view and a toast, as in getUserInfo.
                                    ActivityRedBagResult redBagResult = JSON.parseObject(result, ActivityRedBagResult.class);
                                    getView().showActivityRedBagView(redBagResult);
                                } catch (Exception e) {
                                    getView().showError();
                                    if (!TextUtils.isEmpty(e.toString())) {
                                        getView().showToast(e.toString());
                                    }
                                    Log.i("gao", "activity red onNext Exception:" + e.toString());
                                }
                            }
                        })
        );
    }


    /**
     * 领取活动红包
     *
     * @param context
     * @param url
     * @param item
     */
    void receiveRedBag(Context context, String url, final ActivityRedBagBeen item) {
        // A new client is built for this request instead of the application's shared one used by
        // the other methods. The call is also not passed to addSubscription, so its callbacks rely
        // on the getView checks.
        OkHttpClient client = new OkHttpClient();
        // OkHttp runs its callbacks on a background thread. This Handler moves every view call
        // onto the main thread of the given context.
        final Handler handler = new Handler(context.getMainLooper());
        // The URL is used exactly as given, with no base URL and no parameters added.
        client.newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, such as no connection or a timeout, is reported to the view
                // as a plain error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have detached while the request was in flight.
                        if (getView() != null) {
                            getView().showError();
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, not on the main thread. Any non-2xx
                // status counts as failure: its body is closed unread and not parsed.
                String json = null;
                try {
                    if (response.isSuccessful()) {
                        json = response.body().string();
                    }
                } catch (IOException e) {
                    // A failed read counts as failure too.
                } finally {
                    // Closing in finally releases the response whether the body was read, skipped
                    // for a non-2xx status, or failed to read.
                    response.close();
                }
                // A final copy lets the Runnable capture the result. It is null when the status
                // was not 2xx or the read failed.
                final String resultJson = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // A null result comes from one of the failure cases above and shows
                            // the error view instead of being parsed.
                            if (resultJson != null) {
                                Log.i("redbag", "result: " + resultJson);
                                BaseResult result = JSON.parseObject(resultJson, BaseResult.class);
                                // The clicked item is passed back along with the parsed result, so
                                // the view can update that red bag.
                                getView().showReceiveRedBagResult(result, item);
                            } else {
                                getView().showError();
                            }
                        } catch (Exception e) {
                            // Text that does not parse as BaseResult, or an exception thrown by
                            // the view callback, also ends in the error view.
                            getView().showError();
                        }
                    }
                });
            }
        });
    }
}
