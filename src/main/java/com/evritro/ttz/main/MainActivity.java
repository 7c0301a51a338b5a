/*
 * Hosts three bottom-tab fragments and a floating icon, and reports device details to the server
 * once a minute. onCreate reuses fragments restored by tag or creates them in init, then selects
 * the tab named by the "position" extra. The radio group, onNewIntent and login events all lead
 * into switchFragment, which hides every added fragment and then shows or adds the chosen one.
 * MainPresent does the network work: reportClient reschedules itself through mHandler, and
 * isShowFloatView requests icon data that comes back through showFloatIconInfoResult. The icon's
 * visibility depends on mIsShowFloatIcon, mIsCloseFloatIcon and the current tab.
 */
package com.evritro.ttz.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.been.FloatIconBeen;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.ReportClientRequest;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.qxz.article.ArticlesFragment;
import com.evritro.ttz.qxz.desc.DescDetailFragment;
import com.evritro.ttz.qxz.me.MeFragment;
import com.evritro.ttz.utils.ActionTypeUtil;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IMainView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_share_activity)
    View mViewShareActivity;
    @BindView(R.id.iv_share_activity)
    ImageView mivShareActivity;
    @BindView(R.id.rg_main)
    RadioGroup mrgMain;
    @BindView(R.id.rb_me)
    RadioButton mrbMe;
    @BindView(R.id.rb_transfer)
    RadioButton mrbTransfer;
    @BindView(R.id.rb_desc)
    RadioButton mrbDesc;

    MainPresent mPresent;

    /**
     * Tags used both when adding fragments and when finding them after recreation; index i must
     * match mFragments[i] (0 me, 1 articles, 2 desc).
     */
    String[] mFragmentTag = {"me", "articles", "desc"};
    /**
     * Filled by init in tab order, so a tab position indexes it directly.
     */
    Fragment[] mFragments;

    MeFragment mMeFragment;
    DescDetailFragment mDescFragment;
    ArticlesFragment mArticleFragment;

    /**
     * Starts at -1 so the first switchFragment call is never skipped by the same-position check.
     */
    int mCurrentPosition = -1;

    /**
     * Only the exact string "true" lets the icon be requested or shown; any other value keeps it
     * hidden.
     */
    String mIsShowFloatIcon = "";
    /**
     * Set when the user closes the icon; nothing here clears it, so the icon stays closed for the
     * life of this activity instance.
     */
    boolean mIsCloseFloatIcon = false;
    /**
     * Last icon data from the server; it stays null until showFloatIconInfoResult stores it, and
     * clicks on the icon do nothing while it is null.
     */
    FloatIconBeen mFloatIconBeen = null;

    Handler mHandler;
    /**
     * 1000 * 60 = 60000 ms, so the device report repeats once a minute.
     */
    static final int REPORT_TIME = 1000 * 60;

    /**
     * Calls reportClient, which posts this runnable again, forming the repeating report loop.
     */
    Runnable mReportRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; onEventLogin receives the login changes.
        EventBus.getDefault().register(this);
        // After recreation the FragmentManager has already re-added the fragments, so they are
        // looked up by tag and reused; init creates only the ones still null, which avoids adding
        // duplicates. This lookup must come before init.
        if (null != savedInstanceState) {
            try {
                mMeFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(
                        mFragmentTag[0]);
                mDescFragment = (DescDetailFragment) getSupportFragmentManager().findFragmentByTag(
                        mFragmentTag[2]);
                mArticleFragment = (ArticlesFragment) getSupportFragmentManager().findFragmentByTag(
                        mFragmentTag[1]);

            } catch (Exception e) {
            }
        }
        // init must run before switchFragment and reportClient, which need mFragments, mPresent,
        // mHandler and mReportRunnable.
        init();

        // Without the extra the first tab (0) is shown.
        int position = getIntent().getIntExtra("position", 0);
        switchFragment(position);
        // Checking a button also fires onCheckedChanged, which calls switchFragment again with the
        // same position and returns early.
        switch (position) {
            case 1:
                mrbTransfer.setChecked(true);
                break;
            case 2:
                mrbDesc.setChecked(true);
                break;
            case 0:
                mrbMe.setChecked(true);
            default:
                break;
        }
        // Sends the first report at once and schedules the next one.
        reportClient();
    }


    /**
     * Lets content extend under the status bar, with one path for API 21 and up and another for
     * API 15 to 20.
     */
    private void removeTitleBar() {

        // From API 21 on the content is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
                //使其不为系统View预留空间.
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }

            // The translucent flag makes content start under the status bar; the steps below
            // remove a spacer or reduce a margin so the content is not pushed down by the status
            // bar height a second time.
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A first child exactly as tall as the status bar is treated as a spacer and removed,
            // and the next child becomes the one adjusted.
            if ((mChildView != null)
                    && (mChildView.getLayoutParams() != null)
                    && (mChildView.getLayoutParams().height == statusBarHeight)) {
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // Example: with a 72 px status bar, a top margin of 100 becomes 28, while a margin
                // below 72 is left unchanged.
                if ((lp != null) && (lp.topMargin >= statusBarHeight)) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A value of -1 marks a missing extra; in that case the tab stays as it is and no case in
        // the switch below matches.
        int position = intent.getIntExtra("position", -1);
        if (position != -1) {
            switchFragment(position);
        }
        switch (position) {
            case 1:
                mrbTransfer.setChecked(true);
                break;
            case 2:
                mrbDesc.setChecked(true);
                break;
            case 0:
                mrbMe.setChecked(true);
            default:
                break;
        }
    }

    /**
     * Gathers IMEI, screen width and height, brand, model, SDK level and app version code,
     * serializes them to JSON and hands the result to the presenter, then schedules the next run.
     */
    private void reportClient() {


        try {
            String imei = AppUtils.getIMEI(this);
            int[] screens = AppUtils.getScreen(this);
            String brand = Build.BRAND;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;
            ReportClientRequest request = new ReportClientRequest();
            request.setBrand(brand);
            request.setImei(imei);
            request.setWidth(screens[0]);
            request.setHeight(screens[1]);
            request.setSdk_version(version);
            request.setModel(model);
            request.setApp_version(AppUtils.getVersionCode(this));
            String body = JSON.toJSONString(request);
            Log.i("gao", "start report");
            mPresent.reportClient(body);
        } catch (Exception e) {
        }
        // Rescheduling sits outside the try, so the loop continues even when gathering or sending
        // fails; removing pending callbacks first keeps at most one report queued.
        mHandler.removeCallbacks(mReportRunnable);
        mHandler.postDelayed(mReportRunnable, REPORT_TIME);
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this activity and its
        // report loop stay alive.
        moveTaskToBack(true);
    }

    /**
     * Starts without a position extra: a new instance shows tab 0, and onNewIntent reads -1 and
     * keeps the current tab.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    //    0:我的 1:文章 2:科普
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Cancelling the pending runnable stops the report loop started in onCreate.
            mHandler.removeCallbacks(mReportRunnable);
            mHandler = null;
        }
    }

    /**
     * Sets up window flags, the report handler and runnable, the tab listener and the presenter,
     * and fills mFragments from restored or newly created fragments.
     */
    private void init() {
        removeTitleBar();
        mHandler = new Handler();
        if (mReportRunnable == null) {
            mReportRunnable = new Runnable() {

                @Override
                public void run() {
                    reportClient();
                }
            };
        }
        mrgMain.setOnCheckedChangeListener(this);
        mPresent = new MainPresent();
        mPresent.attachView(this);
        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
        }
        if (mDescFragment == null) {
            mDescFragment = new DescDetailFragment();
        }

        if (mArticleFragment == null) {
            mArticleFragment = new ArticlesFragment();
        }

        // This order must match mFragmentTag and the tab positions used by onCheckedChanged.
        mFragments = new Fragment[]{mMeFragment, mArticleFragment, mDescFragment};

    }


    /**
     * Delivered on the main thread, so it can change views directly. On logout with isCanSee set
     * it falls back to tab 0; on login it re-checks the float icon, and on logout it hides the
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        if (!event.isLogin() && event.isCanSee()) {
            switchFragment(0);
            mrbMe.setChecked(true);
        }

        if (event.isLogin()) {
            isShowFloatView();
        } else {
            mViewShareActivity.setVisibility(View.GONE);
        }
    }

    private void switchFragment(int position) {
        if (mCurrentPosition == position) {
            return;
        }
        // Position 3 opens the login screen when there is no token.
        if (position == 3 && TextUtils.isEmpty(BaseRequest.token)) {
            LoginActivity.start(this);
            return;
        }
        mCurrentPosition = position;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every added fragment is hidden first and only the chosen one is shown afterwards, so a
        // single tab remains visible.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i].isAdded()) {
                // commitAllowingStateLoss lets this run after the state has been saved, for
                // example from an event or a new intent, without throwing; the change can be lost
                // if the activity is then restored.
                fragmentManager.beginTransaction().hide(mFragments[i]).commitAllowingStateLoss();
            }
        }
        if (mFragments[position].isAdded()) {
            fragmentManager.beginTransaction().show(mFragments[position]).commitAllowingStateLoss();
        } else {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.lay_content, mFragments[position],
                            mFragmentTag[position]).commitAllowingStateLoss();
        }


        // The icon shows only on tabs 0 and 1 while enabled and not closed; for example, switching
        // to tab 2 hides it and switching back to 0 shows it again.
        if (position <= 1 && "true".equals(mIsShowFloatIcon) && !mIsCloseFloatIcon) {
            mViewShareActivity.setVisibility(View.VISIBLE);
        } else {
            mViewShareActivity.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the server for icon data only when mIsShowFloatIcon is "true" and the user has not
     * closed the icon; otherwise it hides the icon. The request body is a new BaseRequest
     * serialized to JSON.
     */
    private void isShowFloatView() {
        if (TextUtils.isEmpty(mIsShowFloatIcon) || mIsCloseFloatIcon) {
            mViewShareActivity.setVisibility(View.GONE);
        } else {
            if (mIsShowFloatIcon.equals("true")) {
                mPresent.getFloatIconInfo(JSON.toJSONString(new BaseRequest()));
            } else {
                mViewShareActivity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Users without a token are sent to login; otherwise the stored icon's action type selects an
     * external browser, the in-app WebActivity, or ActionTypeUtil's own handling.
     */
    @OnClick(R.id.iv_share_activity)
    void onClickShareActivity() {
        if (TextUtils.isEmpty(BaseRequest.token)) {
            LoginActivity.start(this);
            return;
        }

        if (mFloatIconBeen != null) {
            String url = mFloatIconBeen.getUrl();
            int actionType = mFloatIconBeen.getActionType();
            if (actionType == ActionTypeUtil.ACTION_BROWSER) {
                AppUtils.goWebChorme(this, url);
            } else if (actionType == ActionTypeUtil.ACTION_WEB) {
                WebActivity.start(this, url, true);
            } else {
                ActionTypeUtil.switchActionType(this, actionType);
            }
        }
    }

    /**
     * Does nothing when ResultUtil.checkCode rejects the result; a result with no data hides the
     * icon, and otherwise the icon is shown and its image loaded with Glide.
     */
    @Override
    public void showFloatIconInfoResult(FloatIconResult result) {
        if (ResultUtil.checkCode(this, result)) {
            mFloatIconBeen = result.getData();
            if (mFloatIconBeen == null) {
                mViewShareActivity.setVisibility(View.GONE);
                return;
            }
            mViewShareActivity.setVisibility(View.VISIBLE);
            Glide.with(this).load(mFloatIconBeen.getIcon()).into(mivShareActivity);
        }
    }

    /**
     * Hides the icon for the rest of this activity's life, since switchFragment and
     * isShowFloatView both check mIsCloseFloatIcon.
     */
    @OnClick(R.id.iv_share_activity_close)
    void closeShareActivity() {
        mIsCloseFloatIcon = true;
        mViewShareActivity.setVisibility(View.GONE);
    }


    /**
     * Maps each radio button to its tab position; any other id changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_me:
                switchFragment(0);
                break;
            case R.id.rb_desc:
                switchFragment(2);
                break;
            case R.id.rb_transfer:
                switchFragment(1);
            default:
                break;
        }
    }
}
