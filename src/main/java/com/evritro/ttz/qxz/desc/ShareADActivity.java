/*
 * Shows a web page whose address comes from the url extra, with a progress bar and the page title
 * in the header, and lets the user save and share a poster image. The share button asks for
 * storage write permission, creates the app root directory and then requests the current cover
 * using a serialized BaseRequest. The returned picture URL is loaded as a bitmap with Glide, saved
 * under a fresh name and passed to AppUtils.sharePicture. The isDestroy flag, set in onDestroy,
 * makes the request callbacks return early once the activity is gone.
 */
package com.evritro.ttz.qxz.desc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evritro.ttz.R;
import com.evritro.ttz.api.QxzServiceApi;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.ShareADResult;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.ImageUtil;
import com.evritro.ttz.utils.MD5Util;
import com.evritro.ttz.utils.ResultUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareADActivity extends BaseActivity {

    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.web_content)
    WebView mWebViewTX;

    /**
     * Bundled page loaded in place of a page whose title signals a failure; see
     * MyChromeClient.onReceivedTitle.
     */
    String mErrorUrl = "file:///android_asset/404.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_ad_web);
        ButterKnife.bind(this);
        initTXWeb();
    }

    /**
     * Puts the address in the url extra, which initTXWeb reads back and loads.
     */
    public static void start(Context context,String url){
        Intent intent=new Intent(context,ShareADActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }



    @OnClick(R.id.btn_share)
    void share() {
        // The permission is requested at runtime and the save starts only in onGranted; there is
        // no onDenied action, so a denial leads to no request.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //创建文件夹
                        FileUtils.createDir(Constant.APP_ROOT_DIR);
                        // The directory is created first so that the bitmap saved later under
                        // Constant.APP_ROOT_DIR has a parent folder.
                        getCurrentCover(JSON.toJSONString(new BaseRequest()));
                    }
                })
                .start();
    }

    private void initTXWeb() {
        WebSettings webSettings = mWebViewTX.getSettings();
        // 此处做WebView的基本设置
        webSettings.setAppCacheEnabled(false);
        // With both the app cache and the cache mode turned off, each visit fetches the page again
        // instead of using stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript, DOM storage and the database are enabled for the loaded page's scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);          // 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setSupportZoom(true);              // 设置支持缩放
        webSettings.setBuiltInZoomControls(false);     // 隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);          // 支持viewport属性，允许缩放
        webSettings.setLoadWithOverviewMode(true);     // 初始加载图片不能超过屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应内容大小

        // 此处做WebView的回调函数设置
        mWebViewTX.setWebViewClient(new MyWebClient());
        // The progress bar, the header title and the error page switch all depend on this chrome
        // client.
        mWebViewTX.setWebChromeClient(new MyChromeClient());

        // 此处添加需要加载的URL地址
        String url = getIntent().getStringExtra("url");
        // getStringExtra returns null when start was not used to pass a url.
        mWebViewTX.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and isDestroy is then set so that
        // request callbacks arriving later stop at their first check.
        mWebViewTX.destroy();
        isDestroy = true;
    }

    /**
     * Checked first in every getCurrentCover callback. That subscription is kept in no field, so
     * its results can arrive after onDestroy.
     */
    boolean isDestroy = false;

    /**
     * Shows loading, then sends data, which is parsed into a string map, to getCurrentCover.
     * onCompleted hides the loading view, and onNext parses the body into ShareADResult for
     * showShareADResult.
     */
    void getCurrentCover(String data) {
        showLoadingView();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.Base_Url)
                .client(MyApplication.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        retrofit.create(QxzServiceApi.class).getCurrentCover(JSONObject.parseObject(data, new TypeReference<Map<String, String>>() {}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        if (isDestroy) {
                            return;
                        }
                        dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroy) {
                            return;
                        }
                        super.onError(e);
                        showError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (isDestroy) {
                            return;
                        }
                        try {
                            String json = responseBody.string();
                            Log.i("gao", "分享地址：" + json);
                            ShareADResult result=JSON.parseObject(json,ShareADResult.class);
                            showShareADResult(result);
                        } catch (Exception e) {
                            showError();
                            // Unlike the presenter, this path only logs the exception and shows no
                            // toast.
                            Log.i("gao", "onNext Exception:" + e.toString());
                        }
                    }
                });
    }

    void showShareADResult(ShareADResult result){
        // Nothing below runs unless ResultUtil.checkCode accepts the result.
        if (ResultUtil.checkCode(this,result)){
            String picUrl=result.getData();
            if (TextUtils.isEmpty(picUrl)) {
                showToast("图片地址为空，无法保存");
                return;
            }
            // A second loading view covers the image download; each Glide listener callback hides
            // it.
            showLoadingView();
            // The hash covers the URL plus the current time in milliseconds, so saving the same
            // URL twice gives two separate files named ad + hash + .png.
            String pictureName = "ad" + MD5Util.MD5(picUrl + System.currentTimeMillis()) + ".png";
            // preload() fetches the bitmap without showing it, so the listener below does all the
            // work: saving the file, showing a toast and sharing.
            Glide.with(ShareADActivity.this)
                    .asBitmap()
                    .load(picUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.i("gao", "下载失败");
                            showToast("下载图片失败，请重试");
                            dismissLoadingView();
                            // Returning false leaves Glide's normal failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            dismissLoadingView();
                            // Builds the same path that sharePicture receives, so the shared file
                            // is the one just saved.
                            String path = Constant.APP_ROOT_DIR + "/" + pictureName;
                            ImageUtil.saveBitmap(resource, path);
                            showToast("海报已保存");
                            AppUtils.sharePicture(ShareADActivity.this,path);
                            // Returning false lets Glide carry on with the loaded resource as
                            // usual.
                            return false;
                        }
                    }).preload();
        }

    }

    class MyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden only at exactly 100 and shown at any other value, so each new page
            // load makes it visible again.
            mPbLoading.setProgress(newProgress);
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.INVISIBLE);
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mtvTitle.setText(title);
            // A title containing 无法打开 (cannot open) swaps in the bundled error page; loading
            // about:blank first clears the failed page.
            if (title.contains("无法打开")) {
                view.loadUrl("about:blank");
                view.loadUrl(mErrorUrl);
            }
            // Below Android M, titles containing 404, 500 or Error also switch to the error page.
            // On M and later only the 无法打开 check applies.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("无法打开")) {
                    view.loadUrl("about:blank");
                    view.loadUrl(mErrorUrl);
                }
            }
        }
    }

    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 使webview打开新链接，否则会打开默认浏览器
            view.loadUrl(url);
            // Returning true tells the WebView that this method has already handled the
            // navigation.
            return true;
        }
    }
}
