/*
 * Shows the user's withdrawable balance, lets them pick an amount from a configured list and
 * submit a withdrawal, and shows whether the WeChat and Alipay payout accounts are bound. On
 * create it binds views, registers with EventBus and fills static content from Constant. It then
 * asks WithDrawAccountPresent for the account state, which arrives in showWithDrawAccountResult
 * and refreshes the labels through setTips. Submitting checks phone validation, may require a
 * picture code, then sends the amount through WithDrawPresent. Tapping the WeChat row fetches
 * payout-app info and either launches that app or offers to download it. Account state is fetched
 * again when that app returns OK or a SetWithdrawEvent is posted.
 */
package com.evritro.ttz.qxz.withdraw;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.QxzUserBeen;
import com.evritro.ttz.entity.been.ServiceQQBeen;
import com.evritro.ttz.entity.been.WithDrawAccountBeen;
import com.evritro.ttz.entity.event.SetWithdrawEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.WithDrawRequest;
import com.evritro.ttz.entity.request.WithdrawAppInfoRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;
import com.evritro.ttz.entity.result.WithdrawAppInfoBody;
import com.evritro.ttz.entity.result.WithdrawAppInfoResult;
import com.evritro.ttz.me.income.IWithDrawAccountView;
import com.evritro.ttz.me.income.WithDrawAccountPresent;
import com.evritro.ttz.qxz.ali.AliPayActivity;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.DownloadUtil;
import com.evritro.ttz.utils.NumberUtil;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.utils.RomUtil;
import com.evritro.ttz.validcode.ValidPictureCodeDialog;
import com.evritro.ttz.web.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawActivity extends BaseActivity implements IWithDrawView,IWithDrawAccountView {

    TextView mtvTitle;
    TextView mtvMenu;
    TextView mtvCouldWithDraw;
    TextView mtvMoreTips;
    TextView mtvBindWeiChat;
    ImageView mivWeichatOffImg;
    TextView mtvWeichatOfficalTip;
    TextView mtvWeichatOffName;
    TextView mtvBindAliPay;
    View mviewAliPay;
    TextView mtvAddQQ;
    RecyclerView mRecyNum;

    /**
     * Balance shown on screen: the "money" extra, or the cached user's balance when the extra is
     * absent or 0.
     */
    int mMoney = 0;

    /**
     * Comma-split of Constant.WITHDRAW_AMOUNT_LIST; grid clicks index into it by position, so its
     * order must match mWithdrawNumList, which the adapter displays.
     */
    String[] mWithdrawNumArray;
    List<String> mWithdrawNumList;
    WithdrawNumAdapter mWithdrawNumAdapter;

    /**
     * Empty string means WeChat is not bound; setTips sets or clears it from each account result.
     */
    String mWeichatOpenId = "";
    /**
     * Amount string chosen in the grid, defaulting to the first configured entry; it stays empty
     * when no list is configured, and submit then does nothing.
     */
    String mSelectWithdrawNum = "";


    WithDrawPresent mPresent;
    WithDrawAccountPresent mAccountPresent;

    /**
     * Request code for launching the payout app; onActivityResult refreshes the account only for
     * this code.
     */
    int FLAG_START_WITHDRAW_APP = 110;

    /**
     * Uuid from a passed picture-code check, sent with each withdrawal; stays empty while picture
     * codes are disabled.
     */
    String mUUID = "";
    /**
     * Created by showProgressDialog and updated or dismissed by the download callbacks.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy so SetWithdrawEvent reaches only a
        // live screen.
        EventBus.getDefault().register(this);
        // init must run first: it creates and attaches mAccountPresent, which getWithDrawAccount
        // uses.
        init();
        // Passing null shows both payout accounts as unbound until the server answers.
        setTips(null);
        getWithDrawAccount();
    }

    private void getWithDrawAccount() {
        // The answer arrives asynchronously in showWithDrawAccountResult.
        mAccountPresent.getWithDrawAccount(JSON.toJSONString(new BaseRequest()));
    }

    void goAddQQ() {
        // Does nothing when no service QQ config has been loaded.
        if (Constant.SERVICE_QQ != null)
            AppUtils.joinQQGroup(this,Constant.SERVICE_QQ.getQqKeyAndroid());
    }

    /**
     * Posted when a payout account was set on another screen; fetching again refreshes the bound
     * labels on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetWithdrawAccount(SetWithdrawEvent event) {
        getWithDrawAccount();
    }

    void bindAliPay() {
        AliPayActivity.start(this);
    }

    /**
     * Null data, or an empty openid or Alipay account, shows that account as unbound. A bound
     * WeChat label is disabled, so tapping it no longer starts the payout-app flow; the Alipay
     * label stays tappable either way.
     */
    private void setTips(WithDrawAccountBeen data) {
        if (data != null && !TextUtils.isEmpty(data.getWechatOpenid())) {//已经微信授权
            mWeichatOpenId = data.getWechatOpenid();
            mtvBindWeiChat.setText("已绑定，可提现");
            mtvBindWeiChat.setEnabled(false);
            mtvBindWeiChat.setTextColor(Color.parseColor("#347ebc"));
        }else {
            mtvBindWeiChat.setText("未绑定，去绑定");
            mWeichatOpenId = "";
        }
        if (data != null && !TextUtils.isEmpty(data.getAliAccount())) {
            mtvBindAliPay.setText("已绑定，可提现");
            mtvBindAliPay.setTextColor(Color.parseColor("#347ebc"));
        }else {
            mtvBindAliPay.setText("未绑定，去绑定");
            mtvBindAliPay.setTextColor(Color.parseColor("#347ebc"));
        }
        // The extra remark is rendered as HTML, and only when non-empty, so the layout's own text
        // is kept otherwise.
        if (!TextUtils.isEmpty(Constant.WITHDRAW_REMARK_MORE)) {
            mtvMoreTips.setText(Html.fromHtml(Constant.WITHDRAW_REMARK_MORE));
        }

    }

    void onClickWeiChat() {
        // The payout-app details come back in showWithdrawAppResult.
        mPresent.getWithdrawAppInfo(JSON.toJSONString(new WithdrawAppInfoRequest()));
    }

    private void init() {
        ServiceQQBeen qq = Constant.SERVICE_QQ;
        if (qq != null) {
            // Label is the tips text followed directly by the QQ number, with no separator added.
            mtvAddQQ.setText(qq.getQqTips() + qq.getQqNumber());
        }
        // The Alipay section shows only when the flag is exactly the string "true".
        if ("true".equals(Constant.ENABLE_ALIPAY)) {
            mviewAliPay.setVisibility(View.VISIBLE);
        }else {
            mviewAliPay.setVisibility(View.GONE);
        }

        // Both presenters are attached before any request is made so their results have a view to
        // report to.
        mPresent = new WithDrawPresent();
        mAccountPresent = new WithDrawAccountPresent();
        mAccountPresent.attachView(this);
        mPresent.attachView(this);
        mtvWeichatOffName.setText(Constant.WECHAT_OFFICIAL_ACCOUNT);
        Glide.with(this).load(Constant.WECHAT_OFFICIAL_ACCOUNT_IMAGE).apply(MyApplication.getInstance().getCircleOptions()).into(mivWeichatOffImg);
        // The official account name is wrapped in double quotes and substituted into the tip
        // string resource.
        mtvWeichatOfficalTip.setText(String.format(getResources().getString(R.string.whitdraw_weichat_tips),"\"" + Constant.WECHAT_OFFICIAL_ACCOUNT + "\""));
        mMoney = getIntent().getIntExtra("money", 0);
        if (mMoney == 0 && MyApplication.getInstance().getUserBeen() != null) {
            mMoney = MyApplication.getInstance().getUserBeen().getBalance();
        }
        mtvTitle.setText("提现");
        mtvMenu.setText("提现记录");
        setCouldWithDraw(mMoney);
        mtvCouldWithDraw.setText("￥: " + NumberUtil.getMoneyNumber(mMoney));
        mWithdrawNumList = new ArrayList<>();
        // For example, "10,20,50" yields three grid cells and a default selection of "10".
        if (!TextUtils.isEmpty(Constant.WITHDRAW_AMOUNT_LIST)) {
            mWithdrawNumArray = Constant.WITHDRAW_AMOUNT_LIST.split(",");
            for (int i = 0; i < mWithdrawNumArray.length; i++) {
                mWithdrawNumList.add(mWithdrawNumArray[i]);
            }
            mSelectWithdrawNum = mWithdrawNumArray[0];
        }

        mWithdrawNumAdapter = new WithdrawNumAdapter(this, mWithdrawNumList);
        mRecyNum.setAdapter(mWithdrawNumAdapter);
        // Amounts are laid out three per row.
        mRecyNum.setLayoutManager(new GridLayoutManager(this, 3));
        mWithdrawNumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mSelectWithdrawNum = mWithdrawNumArray[position];
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
        mAccountPresent.detachView();
        EventBus.getDefault().unregister(this);
    }

    private void setCouldWithDraw(int balance) {
        mtvCouldWithDraw.setText("可提现金额: " + NumberUtil.getMoneyNumber(balance));
    }

    /**
     * Opens the withdrawal history URL of the cached user in WebActivity; nothing happens without
     * a user. Also called after a successful withdrawal.
     */
    void record() {
        QxzUserBeen userBeen = MyApplication.getInstance().getUserBeen();
        if (userBeen != null) {
            WebActivity.start(this, userBeen.getWithdrawHistUrl());
        }
    }

    void back() {
        finish();
    }


    void submit() {
        // Opened from the splash ad, no user is loaded yet: the phone check loads it.
        QxzUserBeen user = MyApplication.getInstance().getUserBeen();
        // A missing user or a phone-valid flag of 0 sends the user to phone authentication instead
        // of withdrawing.
        if (user == null || user.getIsPhoneValid() == 0) {
            AuthPhoneActivity.start(this);
            return;
        }
        if (TextUtils.isEmpty(mSelectWithdrawNum)) {
            return;
        }
        // With picture codes enabled, withdraw runs only from the dialog's success callback.
        if ("true".equals(Constant.IMAGE_CODE_ENABLE)) {
            showPictureValidCodeDialog();
        } else {
            withdraw();
        }
    }

    private void showPictureValidCodeDialog() {
        new ValidPictureCodeDialog(WithDrawActivity.this, new ValidPictureCodeDialog.onValidCodeListener() {
            @Override
            public void validCodeSuccess(String uuid) {
                // The uuid is stored before withdraw so the request carries it.
                mUUID = uuid;
                withdraw();
            }
        }).show();

    }

    private void withdraw() {
        // The selected amount is whole units and the request sends it times 100, so "20" is sent
        // as 2000.
        int money = Integer.valueOf(mSelectWithdrawNum);
        WithDrawRequest request = new WithDrawRequest();
        request.setMoney(money * 100);
        request.setImg_uuid(mUUID);
        mPresent.withDraw(JSON.toJSONString(request));
    }


    /**
     * The amount passed here is read back by init as the displayed balance.
     */
    public static void start(Context context, int money) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void showWithDrawResult(BaseResult body) {
        // On success a toast is shown and the history page opened; otherwise a dialog shows the
        // server message.
        if (ResultUtil.checkCode(this, body)) {
            showToast("提现成功");
            record();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(body.getMsg())
                    .setPositiveButton("知道了",null)
                    .create().show();
        }
    }


    @Override
    public void showSetAliPayResult(BaseResult body) {

    }

    @Override
    public void showWithdrawAppResult(WithdrawAppInfoResult result) {
        if (ResultUtil.checkCode(this, result)) {
            WithdrawAppInfoBody data = result.getData();
            // An empty package name stops the flow with a toast asking the user to contact
            // support.
            if (TextUtils.isEmpty(data.getPackageName())){
                showToast("收款APP信息有误，请联系客服");
                return;
            }
            if (AppUtils.isInstall(data.getPackageName(),this)){
                goWithdrawApp(data);
            }else {
                showDownloadWithdrawAppDialog(result);
            }

        }
    }
    //去提现联盟APP提现
    private void goWithdrawApp(WithdrawAppInfoBody data) {
        Intent intent=new Intent(Intent.ACTION_MAIN);
        // Targets a fixed login activity class inside the payout app's package and passes the rid;
        // starting for a result lets onActivityResult refresh the account state.
        ComponentName comp = new ComponentName(data.getPackageName(),"com.evritro.jys.login.LoginActivity");
        intent.setComponent(comp);
        intent.putExtra("rid",data.getRid());
        startActivityForResult(intent,FLAG_START_WITHDRAW_APP);
    }
    
    /**
     * The dialog shows the server message; its download button uses the app name and URL from the
     * result body.
     */
    private void showDownloadWithdrawAppDialog(final WithdrawAppInfoResult data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(data.getMsg())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadWithdrawApp(data.getData().getAppName(),data.getData().getDownloadUrl());
                    }
                })
                .setNegativeButton("取消",null)
                .create().show();
    }

    private void downloadWithdrawApp(String appName, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)){
            showToast("下载地址有误，请联系客服");
            return;
        }
        // On two specific ROM families, as RomUtil reports, the URL opens in a browser instead of
        // the in-app downloader.
        if (RomUtil.isVivo() || RomUtil.isOppo()){
            AppUtils.goWebChorme(this,downloadUrl);
        }else {
            downloadByApp(appName,downloadUrl);
        }
    }

    private void downloadByApp(String appName, String downloadUrl) {
        // The file is saved as the app name plus ".apk" under "ttz" and is installed only if it
        // exists after download.
        DownloadUtil.get().download(this, downloadUrl, "ttz", appName + ".apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mProgressDialog.dismiss();
                if (file.exists()) {
                    AppUtils.installApk(WithDrawActivity.this, file);
                }
            }

            @Override
            public void onDownloading(int progress) {
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                mProgressDialog.dismiss();
                showToast("下载失败");
            }
        });
        // The progress dialog is created after the download call, and the callbacks update and
        // dismiss it.
        showProgressDialog();
    }

    /**
     * A horizontal bar with max 100, matching the progress values, which an outside touch cannot
     * cancel.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("下载中");
        mProgressDialog.setMessage("正在下载软件，请等待...");
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payout app triggers a fresh account fetch.
        if (requestCode == FLAG_START_WITHDRAW_APP && resultCode == RESULT_OK){
            getWithDrawAccount();
        }
    }

    @Override
    public void showWithDrawAccountResult(WithDrawAccountResult result) {
        Log.i("dev","showWithDrawAccountResult");
        // Success refreshes the labels; a not-logged-in code closes the screen, and other failures
        // leave it unchanged here.
        if (ResultUtil.checkCode(this, result)) {
            setTips(result.getData());
        } else {
            if (result.getCode() == ResultUtil.CODE_NOT_LOGIN){
                finish();
            }
        }
    }
}
