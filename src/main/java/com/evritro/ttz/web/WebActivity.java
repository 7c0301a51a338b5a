/*
 * Shows a URL from the intent in an in-app web view, with the header title taken from each page's
 * title and a progress bar that follows each load. The static start methods put "url" and, in one
 * case, "withToken" into the intent, and onCreate reads them back. When withToken is set, onCreate
 * appends the login token as a query parameter; when the URL is empty, it loads the bundled 404
 * page instead. MyWebClient keeps http(s) navigation inside the view, hands tel and other schemes
 * to other apps, and swaps in the 404 page on load errors, while MyChromeClient drives the
 * progress bar and the title. The lifecycle overrides pause and resume the view with the activity,
 * and the back key walks the page history before closing.
 */
package com.evritro.ttz.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.utils.AppUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLEncoder;

/**
 * 应用内网页。标题取网页的标题，打不开的网页显示本地的 404 页。
 */
public class WebActivity extends BaseActivity {

    TextView mtvTitle;
    ProgressBar mPbLoading;
    WebView mWebView;

    /**
     * Bundled asset page, loaded for an empty URL and by showErrorPage after a failed main page;
     * initWebView turns file access on for the view.
     */
    String mErrorUrl = "file:///android_asset/404.html";

    /**
     * 打开网页
     */
    public static void start(Context context, String url) {
        // Same as passing withToken false: the URL is loaded exactly as given.
        start(context, url, false);
    }

    /**
     * 打开网页
     *
     * @param withToken true：网页需要知道当前用户，地址后面带上登录 token（参数 token）
     */
    public static void start(Context context, String url, boolean withToken) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("withToken", withToken);
        context.startActivity(intent);
    }

    /**
     * 打开网页，关闭后回到 fragment 的 onActivityResult(requestCode)
     */
    public static void start(Fragment fragment, String url, int requestCode) {
        // No withToken extra is put here, so onCreate's getBooleanExtra falls back to false and no
        // token is added; nothing in this activity calls setResult, so the fragment's
        // onActivityResult gets the default canceled result.
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra("url", url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mtvTitle = (TextView) findViewById(R.id.tv_activity_title);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mWebView = (WebView) findViewById(R.id.web_content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Settings and clients must be in place before the first loadUrl below, or the first page
        // would load without JavaScript or the error handling.
        initWebView();

        String url = getIntent().getStringExtra("url");
        // A missing extra also gives null here and lands on the 404 page; the return skips the
        // token step.
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl(mErrorUrl);
            return;
        }
        if (getIntent().getBooleanExtra("withToken", false)) {
            url = url + (url.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(BaseRequest.token);
        }
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen; with zoom off, the user cannot change that scale.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // A download link never loads in the view; only its URL is passed on, and the user agent,
        // MIME type and length are dropped.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                AppUtils.downLoadByWeb(WebActivity.this, url);
            }
        });
        mWebView.setWebViewClient(new MyWebClient());
        mWebView.setWebChromeClient(new MyChromeClient());
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through pages opened in this view and only closes the
        // screen at the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is paused before its timers stop, and onResume restarts them in the reverse
        // order.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view after the activity is torn down; the view is not used again.
        mWebView.destroy();
    }

    /**
     * Inner class, so it can start activities from WebActivity and read mErrorUrl.
     */
    class MyWebClient extends WebViewClient {

        /**
         * http(s) 链接在本页打开，tel: 打开拨号，其它协议（如其它应用的链接）交给系统
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A plain prefix test, so "tel:10086" and any other URL starting with "tel" go to
            // AppUtils.callPhone; returning true keeps the view from loading it.
            if (url.startsWith("tel")) {
                AppUtils.callPhone(WebActivity.this, url);
                return true;
            }
            // Both "http" and "https" pass this test; any other scheme becomes a browsable VIEW
            // intent, and if no app takes it, startActivity throws, the error is only logged, and
            // the current page stays.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.i("gao", "web open: " + e.toString());
                }
                return true;
            }
            // http(s) links load into this same view, so onBackPressed can walk back to them.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorPage(view);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            // Only a failing main page is replaced: a 404 for the page itself shows the error
            // page, while a 500 for one of its images or scripts leaves the page as it is.
            if (request.isForMainFrame() && response.getStatusCode() >= 400) {
                showErrorPage(view);
            }
        }

        private void showErrorPage(WebView view) {
            // Both error callbacks end here: the view is blanked first, then pointed at the
            // bundled page.
            view.loadUrl("about:blank");
            view.loadUrl(mErrorUrl);
        }
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mPbLoading.setProgress(newProgress);
            // Progress runs from 0 to 100; INVISIBLE rather than GONE keeps the bar's space, so
            // the web view does not shift when it hides.
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.INVISIBLE);
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The header follows whatever page is loaded, including the 404 page's own title.
            mtvTitle.setText(title);
        }
    }
}
