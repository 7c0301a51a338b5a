/*
 * Drives the profile edit screen. Each public method turns a JSON string into a field map, builds
 * the matching Retrofit call, and hands it to request with a log name and a body handler. request
 * can show the loading view, subscribes on one background thread, and delivers on the Android main
 * thread. There the body is read once, logged, and parsed into the type the view expects. Every
 * callback first checks that the view is still attached. detachView also shuts the executor down.
 */
package com.evritro.ttz.me.edit;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evritro.ttz.api.UserServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BasePresent;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.JobResult;
import com.evritro.ttz.entity.result.UploadPortraitResult;
import com.evritro.ttz.entity.result.UserInfoResult;
import com.evritro.ttz.utils.ResultUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 完善资料: loads the picker data and the user's profile, and sends each changed field.
 */
public class EditUserPresent extends BasePresent<IEditView> {

    /**
     * This screen's requests run one after another on one thread, so the education and job
     * answers reach the view before the user info, which EditUserActivity matches against them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // A daemon, like RxJava's io threads, so it never keeps the process alive.
            Thread thread = new Thread(runnable, "edit-user");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Every call in request subscribes on this scheduler, so the calls start in the order they
     * were issued.
     */
    private final Scheduler mScheduler = Schedulers.from(mExecutor);

    /**
     * Handles a read body on the main thread; an exception shows the error view.
     */
    private interface OnBody {
        /**
         * Declared to throw, so a handler may fail freely. Any runtime parse error also lands in
         * the catch in onNext.
         */
        void onBody(String body) throws Exception;
    }

    /**
     * 学历选项, no loading view: the picker is built when the answer comes.
     */
    public void getEducationData() {
        request(api().getEducationData(toMap(JSON.toJSONString(new BaseRequest()))), false, "education", new OnBody() {
            @Override
            public void onBody(String body) {
                // Parsed as a loose JSONObject, not a typed result, so a missing data array falls
                // to the toast branch instead of failing.
                JSONObject object = JSON.parseObject(body);
                if (object.getIntValue("code") == ResultUtil.CODE_SUCCESS && object.getJSONArray("data") != null) {
                    // Array order is kept, so picker index i is element i of the answer's data.
                    List<String> educations = object.getJSONArray("data").toJavaList(String.class);
                    getView().showEducationInfo(educations.toArray(new String[educations.size()]));
                } else {
                    getView().showToast(object.getString("msg"));
                }
            }
        });
    }

    /**
     * 职业选项, no loading view: the picker is built when the answer comes.
     */
    public void getJobData() {
        request(api().getJobData(toMap(JSON.toJSONString(new BaseRequest()))), false, "job", new OnBody() {
            @Override
            public void onBody(String body) {
                // Unlike education, the whole JobResult goes to the view on success, not an array
                // taken out of it.
                JobResult result = JSON.parseObject(body, JobResult.class);
                if (result.getCode() == ResultUtil.CODE_SUCCESS) {
                    getView().showJobData(result);
                } else {
                    getView().showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * 用户资料
     */
    public void getUserEditInfoData(String json) {
        // Shows the loading view, and passes the parsed result to the view without checking its
        // code here.
        request(api().getUserEditInfoData(toMap(json)), true, "user edit info", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showUserEditView(JSON.parseObject(body, UserInfoResult.class));
            }
        });
    }

    /**
     * Each setter below follows the same path: the changed field's JSON goes out as a form map
     * with the loading view shown, and the parsed BaseResult goes to that field's own view
     * callback unchecked.
     */
    public void setNick(String json) {
        request(api().setNick(toMap(json)), true, "set nick", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showSetNickResult(JSON.parseObject(body, BaseResult.class));
            }
        });
    }

    public void setBirth(String json) {
        request(api().setBirth(toMap(json)), true, "set birth", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showSetBirthResult(JSON.parseObject(body, BaseResult.class));
            }
        });
    }

    public void setSex(String json) {
        request(api().setSex(toMap(json)), true, "set sex", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showSetSexResult(JSON.parseObject(body, BaseResult.class));
            }
        });
    }

    public void setEducation(String json) {
        request(api().setEducation(toMap(json)), true, "set education", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showSetEduResult(JSON.parseObject(body, BaseResult.class));
            }
        });
    }

    public void setJob(String json) {
        request(api().setJob(toMap(json)), true, "set job", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showSetJobResult(JSON.parseObject(body, BaseResult.class));
            }
        });
    }

    /**
     * 上传头像: json carries the picture as base64.
     */
    public void uploadPortrait(String json) {
        // The base64 picture travels as one map value, turned into a string like any other field
        // by toMap.
        request(api().uploadPortrait(toMap(json)), true, "upload portrait", new OnBody() {
            @Override
            public void onBody(String body) {
                getView().showUploadPortraitResult(JSON.parseObject(body, UploadPortraitResult.class));
            }
        });
    }

    @Override
    public void detachView() {
        // Base detach comes first. shutdown does not interrupt work already queued, so late
        // answers can still arrive, and the getView null checks in request drop them.
        super.detachView();
        mExecutor.shutdown();
    }

    private UserServiceApi api() {
        // A new Retrofit instance and service proxy are built for every call. They share the
        // application's OkHttpClient and the base URL from Constant.
        return new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UserServiceApi.class);
    }

    /**
     * The request JSON becomes the string-valued field map, e.g. {"sex":1} gives sex=1.
     */
    private static Map<String, String> toMap(String json) {
        // The empty anonymous subclass keeps the generic type at runtime, so values come out as
        // strings. A parse error throws to the caller before request runs, so no loading view is
        // left showing.
        return JSONObject.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }

    private void request(Observable<ResponseBody> call, final boolean showLoading, final String name, final OnBody onBody) {
        // The loading view appears before subscribing, so it shows even for a call that fails at
        // once.
        if (showLoading) {
            getView().showLoadingView();
        }
        // The subscription is handed to BasePresent through addSubscription and is not held here.
        addSubscription(call.subscribeOn(mScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The screen may be gone by the time the answer arrives.
                        if (getView() == null) {
                            return;
                        }
                        // Only calls that showed the loading view dismiss it. The picker calls
                        // never showed one.
                        if (showLoading) {
                            getView().dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        // The base callback's handling runs first, then the error view is shown.
                        super.onError(e);
                        getView().showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (getView() == null) {
                            return;
                        }
                        // The body can be read only once; a read or parse failure shows the error.
                        try {
                            String body = responseBody.string();
                            Log.i("gao", name + " : " + body);
                            // Runs on the main thread because of observeOn, so handlers may touch
                            // the view directly.
                            onBody.onBody(body);
                        } catch (Exception e) {
                            getView().showError();
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                }));
    }
}
