/*
 * Shows one article in a WebView and lets the user share it or add it to and remove it from the
 * collected list. Sharing is a chain of calls. The dialog's choice requests the share info,
 * showShareArticleResult stores it in mShareInfo and requests the client list, and
 * showShareClientResult picks the first usable client in shareToWeiChat. Collect requests pass
 * GET_COLLECT_STATE, COLLECT_ARTICLE or UNCOLLECT_ARTICLE as their type, and showCollectResult
 * uses that type to decide the icon. The collected state also lives as the "true" or "false" tag
 * on the icon. Page visits are logged through BaseActivity's visit-log state, and each URL opened
 * from a link gets its own page UUID.
 */
package com.evritro.ttz.qxz.article.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.base.RXCallBack;
import com.evritro.ttz.dialog.DownloadApkDialog;
import com.evritro.ttz.dialog.ShareArticleDialog;
import com.evritro.ttz.entity.been.ShareArticleBeen;
import com.evritro.ttz.entity.been.ShareWeiChatBeen;
import com.evritro.ttz.entity.event.CollectEvent;
import com.evritro.ttz.entity.request.ArticleCollectRequest;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.ShareArticleRequest;
import com.evritro.ttz.entity.result.ArticleCollectResult;
import com.evritro.ttz.entity.result.ShareArticleResult;
import com.evritro.ttz.entity.result.ShareClientResult;
import com.evritro.ttz.share.MMessageAct;
import com.evritro.ttz.share.ShareToWXUtil;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ResultUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailActivity extends BaseActivity implements IShareArticleView {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.tv_share)
    TextView mtvShareArticle;
    @BindView(R.id.iv_collect)
    ImageView mivCollect;

    /**
     * Stays null until a share-info request succeeds; share and shareByWeb both refuse to run
     * without it.
     */
    ShareArticleBeen mShareInfo;
    String mChannelUri = "";
    DownloadApkDialog mDownloadAPK;
    ShareArticleDialog mShareDialog;
    ShareArticlePresent mPresent;
    String mTitle = "";

    //0：分享微信好友，其他：分享朋友圈
    int mShareType;
    boolean mIsDestroy = false;

    /**
     * The three codes travel through the presenter and come back to showCollectResult as its type.
     * They also equal the request's action values, 0 to query, 1 to collect and 2 to remove.
     */
    final int GET_COLLECT_STATE = 0;
    final int COLLECT_ARTICLE = 1;
    final int UNCOLLECT_ARTICLE = 2;

    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The three extras are read again by name in init, in shareArticle and in controllCollect, so
     * they must keep these keys.
     */
    public static void start(Context context, String channelUri, String url, String uri) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("channelUri", channelUri);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    private void init() {
        mtvTitle.setText("转发赚钱");
        mHandler = new Handler();

        mPresent = new ShareArticlePresent();
        mPresent.attachView(this);

        String url = getIntent().getStringExtra("url");
        mtvShareArticle.setText(Constant.SHARE_BUTTON_TEXT);

        // The visit-log URL, page type 4 and channel URI are set before the page starts loading,
        // because onPageStarted resets the log for the URL that loads.
        setLogVisitUrl(url);
        mChannelUri = getIntent().getStringExtra("channelUri");
        this.setPageType(4);
        setLogVisitChannelUri(mChannelUri);

        initWebView(mWebView);

        mWebView.loadUrl(url);
        // The visit-log responses are consumed with empty handlers, so nothing on screen depends
        // on them.
        setVisitCallBack(new RXCallBack<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
            }
        });

        String uri = getIntent().getStringExtra("uri");
        ArticleCollectRequest request = new ArticleCollectRequest();
        request.setUri(uri);
        // Action 0 only asks for the current state. The reply sets the icon and posts no
        // CollectEvent.
        request.setAction(0);
        mPresent.getArticleCollect(JSON.toJSONString(request), GET_COLLECT_STATE);
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //不显示缩放工具
        webSettings.setBuiltInZoomControls(false);

        // Downloads the page starts are handed to AppUtils.downLoadByWeb with the URL only; the
        // other download details are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                AppUtils.downLoadByWeb(ArticleDetailActivity.this, url);
            }
        });
        webView.setWebViewClient(new MyWebClient());
        webView.setWebChromeClient(new MyChromeClient());
    }

    @OnClick(R.id.tv_share)
    void shareArticle() {
        // A new dialog is built on each tap, and mShareDialog is used later to dismiss it or to
        // show its tip once the client list arrives.
        mShareDialog = new ShareArticleDialog(this);
        mShareDialog.setOnChoseWeiChatListener(new ShareArticleDialog.OnChoseWeiChatListener() {
            @Override
            public void onChoseWeiChat(int type) {
                // The choice is stored before the request, because showShareClientResult reads it
                // when the reply comes back.
                mShareType = type;
                ShareArticleRequest request = new ShareArticleRequest();
                String articleUri = getIntent().getStringExtra("uri");
                request.setUri(articleUri);
                request.setStype(type);
                mPresent.getShareArticleInfo(JSON.toJSONString(request));
            }
        });
        mShareDialog.show();
    }

    private void getShareClient() {
        // The share info stays null if the server returned no data, so the client list is never
        // requested without it.
        if (mShareInfo == null) {
            showToast("网络无法连接，请稍后再试!");
            return;
        }
        BaseRequest request = new BaseRequest();
        String params = JSON.toJSONString(request);
        mPresent.getShareClientInfo(params);
    }

    @Override
    public void showShareArticleResult(ShareArticleResult result) {
        if (ResultUtil.checkCode(this, result)) {
            mShareInfo = result.getData();
            getShareClient();
        }
    }

    @Override
    public void showShareClientResult(ShareClientResult result) {
        if (ResultUtil.checkCode(this, result)) {
            // Type 0 always closes the dialog and shares to friends using getList. Any other type
            // uses getListQuan and keeps the dialog open with a tip when that list is empty.
            if (mShareType == 0) {//分享微信
                mShareDialog.dismiss();
                shareToWeiChat(result.getData().getList(), 0);
            } else {//分享到朋友圈，没有可用的客户端时显示提示
                if (result.getData().getListQuan() == null || result.getData().getListQuan().size() == 0)
                    mShareDialog.showTip();
                else {
                    mShareDialog.dismiss();
                    shareToWeiChat(result.getData().getListQuan(), 1);
                }
            }
        }
    }

    /**
     * Walks the list in order and acts on the first usable entry. Type 1 shares inside the app
     * when its package is installed, and any other type opens the share page in that package. If
     * the package is missing and optional is 0, a download dialog is offered and the loop stops;
     * otherwise the entry is skipped. For example, [A: type 1, missing, optional 1; B: type 2,
     * installed] skips A and web-shares with B. If no entry qualifies, nothing happens.
     */
    public void shareToWeiChat(List<ShareWeiChatBeen> list, int type) {
        for (ShareWeiChatBeen been : list) {
            if (been.getType() == 1) {//app内分享
                if (AppUtils.exitsAppByPackageName(this, been.getPackageName())) {
                    List<ShareWeiChatBeen> lists = new ArrayList<>();
                    lists.add(been);
                    // Only the chosen client is handed to MMessageAct before the share starts.
                    MMessageAct.setShareClient(lists);
                    share(type);
                    break;
                } else if (been.getOptional() == 0) {
                    downloadApp(been);
                    break;
                }
            } else {//通过网页分享
                if (AppUtils.exitsAppByPackageName(this, been.getPackageName())) {
                    shareByWeb(been.getPackageName());
                    break;
                } else if (been.getOptional() == 0) {
                    downloadApp(been);
                    break;
                }
            }
        }
    }

    private void share(int type) {
        if (mShareInfo == null)
            return;
        String shareTitle = mShareInfo.getTitle();
        String shareAbs = mShareInfo.getAbs();
        ShareToWXUtil.share(this, type, mShareInfo.getLink(), shareTitle, shareAbs, mShareInfo.getThumb(), mShareInfo.getUmId());
    }

    private void shareByWeb(String packageName) {
        if (mShareInfo == null) {
            showToast("未获取到分享信息，请重试");
            return;
        }
        try {
            // The four fields are joined with "||" and URL-encoded as one value of the shareInfo
            // parameter.
            String s = mShareInfo.getLink() + "||" + mShareInfo.getTitle() + "||" + mShareInfo.getAbs()
                    + "||" + mShareInfo.getThumb();
            s = URLEncoder.encode(s, "UTF-8");
            String url = mShareInfo.getUrl() + "?" + "shareInfo=" + s + "&token=" + "YOUR_SHARE_TOKEN";
            AppUtils.goWebChorme(this, url, packageName);
        } catch (Exception e) {
            showToast("编码出错!");
        }
    }

    private void downloadApp(ShareWeiChatBeen been) {
        mDownloadAPK = new DownloadApkDialog(this, been);
        mDownloadAPK.show();
    }

    @Override
    public void showCollectResult(ArticleCollectResult result, int type) {
        if (ResultUtil.checkCode(this, result)) {
            // The icon defaults to unchecked, so an unknown type ends unchecked. A state query
            // shows checked only when the data is the string "1".
            boolean isCollect = false;
            switch (type) {
                case GET_COLLECT_STATE:
                    if ("1".equals(result.getData()))
                        isCollect = true;
                    break;
                case COLLECT_ARTICLE:
                    Log.i("gao", "选中");
                    // Collect and remove both post a CollectEvent, so other subscribers can react
                    // to the change.
                    EventBus.getDefault().post(new CollectEvent());
                    isCollect = true;
                    break;
                case UNCOLLECT_ARTICLE:
                    Log.i("gao", "取消");
                    EventBus.getDefault().post(new CollectEvent());
                    break;
            }
            showCollectView(isCollect);
        }
    }

    private void showCollectView(boolean isCollect) {
        if (isCollect) {
            mivCollect.setImageResource(R.drawable.ic_collect_checked);
            // The tag carries the state that controllCollect reads back on the next tap.
            mivCollect.setTag("true");
        } else {
            mivCollect.setImageResource(R.drawable.ic_collect_uncheck);
            mivCollect.setTag("false");
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_collect)
    void controllCollect() {
        // The tag is null until the state query succeeds, and null counts as not collected, so a
        // tap before then sends action 1.
        String tag = (String) mivCollect.getTag();
        int action = 1, type = 1;
        if ("true".equals(tag)) {
            action = 2;
            type = 2;
        }

        String uri = getIntent().getStringExtra("uri");
        ArticleCollectRequest request = new ArticleCollectRequest();
        request.setUri(uri);
        request.setAction(action);
        mPresent.getArticleCollect(JSON.toJSONString(request), type);

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when none is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Restores the UUID stored for this URL when it was opened from a link; otherwise the current
     * UUID is kept. The duration and slide counters restart either way.
     */
    private void resetLogVisitUrl(String url) {

        resetDurationTime();
        String pageUUID = mPageUUIDs.get(url);
        if (!TextUtils.isEmpty(pageUUID)) {
            setPageUUID(pageUUID);
        }

        resetSlideCount();
        setLogVisitUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timers resume before onResume here, mirroring onPause, which pauses the view first and
        // its timers after.
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        super.onDestroy();
        // The WebView is destroyed and the presenter detached after the base teardown.
        mWebView.destroy();
        mPresent.detachView();
    }

    /**
     * Local error page loaded in place of pages whose title signals a failure.
     */
    String mErrorUrl = "file:///android_asset/404.html";
    /**
     * Maps each URL opened from a link to the UUID created for it, and resetLogVisitUrl reads it
     * back when that page starts.
     */
    private HashMap<String, String> mPageUUIDs = new HashMap<>();

    class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix check also matches any URL whose text begins with "tel", and those go to
            // the phone helper.
            if (url.startsWith("tel")) {
                AppUtils.callPhone(ArticleDetailActivity.this, url);
                return true;
            }

            // Any scheme not starting with "http", https included in that prefix, is offered to
            // other apps as a browsable intent with no component or selector set. A missing
            // handler is only logged, and true keeps the WebView from loading it.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.i("gaoapp", "error: " + e.toString());
                }
                return true;
            }

            // http and https links load in this same view, and each gets a fresh page UUID with
            // its duration and slide counters reset.
            view.loadUrl(url);


            resetDurationTime();
            String uuid = createPageUUID();
            mPageUUIDs.put(url, uuid);
            resetSlideCount();
            setPageUUID(uuid);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This also runs for the first URL loaded in init, so every page start resets the
            // visit log for its URL.
            resetLogVisitUrl(url);
        }
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mPbLoading.setProgress(newProgress);
            // The bar hides only at exactly 100 and shows again as soon as a new load reports
            // less.
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.INVISIBLE);
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            mTitle = title;

            // This title always leads to the error page: about:blank is loaded first, then the
            // local file.
            if (title.contains("无法打开")) {
                view.loadUrl("about:blank");
                view.loadUrl(mErrorUrl);
            }

            // Below Android M, titles containing 404, 500 or Error also lead to the error page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error") ||
                        title.contains("无法打开")) {
                    view.loadUrl("about:blank");
                    view.loadUrl(mErrorUrl);

                }
            }
        }
    }
}
