/*
 * Settings screen that lists menu rows, shows the cache size and app version, and handles logout,
 * cache clearing, update checks and binding a WeChat account. It is the view for SettingPresent:
 * init attaches the presenter, which builds the row list and rebuilds it each time the cache size
 * changes, each time calling back into showMenu. Row clicks come back from SettingAdapter as raw
 * positions, so onItemClick depends on the fixed order of the menu array in
 * SettingPresent.getMenu. Login state comes from the static BaseRequest.token and from LoginEvent
 * and WXLoginEvent on the default EventBus, which it joins in onCreate and leaves in onDestroy.
 */
package com.evritro.ttz.me.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.SettingMenuBeen;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.event.WXLoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.WechatLoginRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.me.about.AboutActivity;
import com.evritro.ttz.me.edit.EditUserActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.utils.UpdateApkUtil;
import com.evritro.ttz.web.WebActivity;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements ISettingView, OnItemClickListener {

    @BindView(R.id.rcy_menu)
    RecyclerView mRcyMenu;
    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.tv_logout)
    TextView mtvLogout;
    /**
     * Created in init and used by every menu, cache and bind callback; its view is detached in
     * onDestroy.
     */
    SettingPresent mPresent;
    UpdateApkUtil mUpdateApk;

    /**
     * 打开设置界面
     *
     * @param fragment
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
        // The caller gets the result under request code 20; exit sets RESULT_OK before finishing,
        // while backing out leaves the default cancelled result.
        fragment.startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();
    }

    private void init() {
        // An empty token means no user is logged in, so the logout button starts hidden;
        // onEventLogin keeps it in step afterwards.
        if (TextUtils.isEmpty(BaseRequest.token)) {
            mtvLogout.setVisibility(View.GONE);
        } else {
            mtvLogout.setVisibility(View.VISIBLE);
        }
        // Only needNotUpdate gives feedback here; the other outcomes are left to UpdateApkUtil.
        mUpdateApk = new UpdateApkUtil(this);
        mUpdateApk.setListener(new UpdateApkUtil.OnUpdateListener() {
            @Override
            public void needNotUpdate() {
                showToast("已经是最新版");
            }

            @Override
            public void cancelNeedUpdate() {

            }

            @Override
            public void cancelUpdate() {

            }

            @Override
            public void checkError() {

            }
        });
        mtvTitle.setText("设置");
        mPresent = new SettingPresent();
        mPresent.attachView(this);
        // Renders the menu at once with an empty cache tip; getCacheSize then measures off the
        // main thread and, through showCacheSize, rebuilds the list with the real value.
        mPresent.getMenu("");
        mPresent.getCacheSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        // Runs on the main thread for every LoginEvent, including the one this screen posts from
        // exit.
        if (event.isLogin()) {
            mtvLogout.setVisibility(View.VISIBLE);
        } else {
            mtvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity; the
        // presenter and update helper are released after it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresent.detachView();
        mUpdateApk.onDestroy();
    }

    @OnClick({R.id.iv_back})
    void back() {
        finish();
    }

    /**
     * 退出
     */
    @OnClick({R.id.tv_logout})
    void logout() {
        // Logout runs only after the user confirms; the negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要退出").setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        }).setNegativeButton("否", null).create().show();
    }

    /**
     * 退出
     */
    private void exit() {
        // Clears the token both in memory and through RequestSp; the LoginEvent(false) posted next
        // reaches every subscriber, this activity included.
        BaseRequest.token = "";
        RequestSp.setToken("");

        LoginEvent event = new LoginEvent();
        event.setLogin(false);
        EventBus.getDefault().post(event);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 显示菜单
     *
     * @param list
     */
    @Override
    public void showMenu(List<SettingMenuBeen> list) {
        // Runs on every menu build, so each cache update replaces the layout manager and adapter
        // with new ones instead of refreshing the old adapter.
        mRcyMenu.setLayoutManager(new LinearLayoutManager(this));
        SettingAdapter adapter = new SettingAdapter(this, list);
        mRcyMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 显示缓存大小
     *
     * @param size
     */
    @Override
    public void showCacheSize(String size) {
        // The size string becomes the tip of the clear-cache row by rebuilding the whole menu.
        mPresent.getMenu(size);
    }

    /**
     * 清空缓存结果
     */
    @Override
    public void showClearCacheResult() {
        showToast("清除成功");
        // After clearing, the tip is set to "0K" directly instead of measuring the cache again.
        mPresent.getMenu("0K");
    }

    @Override
    public void showBindWechatResult(BaseResult result) {
        // ResultUtil.checkCode decides success from the result; the toast shows only when it
        // returns true.
        if (ResultUtil.checkCode(this, result)) {
            showToast("绑定成功");
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        mUpdateApk.check(true);
    }

    @Override
    public void onItemClick(int position) {
        // Positions match indices in SettingPresent.getMenu; 1 and 4 are blank spacer rows and do
        // nothing here, so reordering that array means changing these cases too. Position 0 sends
        // users without a token to login instead of profile editing.
        switch (position) {
            case 0://完善资料
                if (TextUtils.isEmpty(BaseRequest.token)) {
                    LoginActivity.start(this);
                } else {
                    EditUserActivity.start(this);
                }
                break;
            case 2://清空缓存
                showClearCacheDialog();
                break;
            case 3://客服
                goStaffService();
                break;
            case 5://检查更新
                checkUpdate();
                break;
            case 6://关于我们
                AboutActivity.start(this);
                break;
            case 7://用户协议
                WebActivity.start(this, Constant.USER_AGREEMENT);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(WXLoginEvent event) {
        // Only a non-empty code starts binding; an empty or null one is logged and ignored.
        String code = event.getCode();
        Log.i("gao", "code received: " + !TextUtils.isEmpty(code));
        if (!TextUtils.isEmpty(code)) {
            WechatLoginRequest request = new WechatLoginRequest();
            request.setCode(code);
            // The request is serialized to JSON here and parsed back into a string map by
            // bindWechat before it is sent.
            mPresent.bindWechat(JSON.toJSONString(request));
        }
    }

    /**
     * 删除缓存提示
     */
    private void showClearCacheDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否清除缓存").setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clearing runs off the main thread in the presenter; success comes back through
                // showClearCacheResult.
                mPresent.clearCache();
            }
        }).setNegativeButton("否", null).create().show();
    }

    /**
     * 跳转客服
     */
    private void goStaffService() {
        // Nothing happens when no service URL is configured.
        if (!TextUtils.isEmpty(Constant.STAFF_SERVICE_URL)) {
            // The token is URL-encoded because it goes into the query string; the version
            // parameter is "android_" followed by the app's version name.
            String token = URLEncoder.encode(BaseRequest.token);
            String version = "android_" + AppUtils.getVersionName(this);
            String url = Constant.STAFF_SERVICE_URL + "?token=" + token + "&app=ttz&from=2&version=" + version;
            WebActivity.start(this, url);
        }
    }

}
