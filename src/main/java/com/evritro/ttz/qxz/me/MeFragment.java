package com.evritro.ttz.qxz.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseFragment;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.dialog.ActivityRedBagAdapter;
import com.evritro.ttz.dialog.ActivityRedBagDialog;
import com.evritro.ttz.dialog.BaseDialog;
import com.evritro.ttz.dialog.NotificationDialog;
import com.evritro.ttz.dialog.ReceiveRedBagDialog;
import com.evritro.ttz.dialog.UserNotificationImageDialog;
import com.evritro.ttz.dialog.UserNotificationTextDialog;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.entity.been.FloatIconBeen;
import com.evritro.ttz.entity.been.MainNotificationBeen;
import com.evritro.ttz.entity.been.NoticeItemBeen;
import com.evritro.ttz.entity.been.QxzUserBeen;
import com.evritro.ttz.entity.been.ServiceQQBeen;
import com.evritro.ttz.entity.been.UserNotificationBeen;
import com.evritro.ttz.entity.event.LoginEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.ConfigRequest;
import com.evritro.ttz.entity.request.HomeRequest;
import com.evritro.ttz.entity.result.ActivityRedBagResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.FloatIconResult;
import com.evritro.ttz.entity.result.MainNotificationResult;
import com.evritro.ttz.entity.result.QxzUserResult;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.me.setting.SettingActivity;
import com.evritro.ttz.qxz.desc.DescInfoActivity;
import com.evritro.ttz.qxz.income.IncomeDetailActivity;
import com.evritro.ttz.qxz.invite.InviteCodeActivity;
import com.evritro.ttz.qxz.withdraw.WithDrawActivity;
import com.evritro.ttz.sp.DefaultDataSp;
import com.evritro.ttz.utils.ActionTypeUtil;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.BlackAppUtil;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.NumberUtil;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.utils.UpdateApkUtil;
import com.evritro.ttz.view.AlwaysMarqueeTextView;
import com.evritro.ttz.web.WebActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Me" tab. After each user-info load it runs a chain of pop-ups: user notifications first, then
 * the main notifications, then the activity red-bag list. Each step starts the next from its
 * dismiss listener or its result callback.
 */
public class MeFragment extends BaseFragment implements IMeView, OnItemClickListener {
    /**
     * Request code for opening a red-bag task page. onActivityResult reloads the red-bag list when
     * that page returns.
     */
    public static int START_RECEIVE_RED_BAG_FLAG = 100;
    @BindView(R.id.iv_me_head)
    ImageView mivHead;
    @BindView(R.id.tv_me_nick)
    TextView mtvNick;
    @BindView(R.id.tv_me_phone)
    TextView mtvPhone;
    @BindView(R.id.tv_me_shifu)
    TextView mtvShifuID;
    @BindView(R.id.tv_me_register_day)
    TextView mtvRegisterDay;
    @BindView(R.id.view_me_input_code)
    View mviewInputCode;
    @BindView(R.id.tv_me_level)
    TextView mtvLevel;
    @BindView(R.id.tv_me_share_level)
    TextView mtvShareLevel;
    @BindView(R.id.tv_me_today_earn)
    TextView mtvTodayEarn;
    @BindView(R.id.tv_me_balance)
    TextView mtvBalance;
    @BindView(R.id.tv_me_withdraw_count)
    TextView mtvWithdrawCount;
    @BindView(R.id.tv_me_add_qq)
    TextView mtvAddQQ;
    @BindView(R.id.recy_me)
    RecyclerView mRecy;
    @BindView(R.id.vf_me)
    ViewFlipper mNoticeFlipper;
    @BindView(R.id.vf_accept_award_tip)
    ViewFlipper mVFAcceptAwardTip;
    @BindView(R.id.view_accept_award)
    View mviewAcceptAward;
    @BindView(R.id.tv_desc_count)
    TextView mtvValidDescCount;
    @BindView(R.id.tv_total_desc_count)
    TextView mtvTotalDescCount;
    @BindView(R.id.tv_desc_desc_count)
    TextView mtvDescDescCount;
    @BindView(R.id.tv_me_share_tips)
    TextView mtvShareTips;
    @BindView(R.id.tv_me_invite_tips)
    TextView mtvInviteTips;
    @BindView(R.id.iv_me_banner)
    ImageView mivBanner;
    @BindView(R.id.view_share_activity)
    View mViewShareActivity;
    @BindView(R.id.iv_share_activity)
    ImageView mivShareActivity;

    @BindView(R.id.recy_text_notification)
    RecyclerView mRecyTextNotification;

    @BindView(R.id.view_bind_phone)
    View mBindPhone;

    MePresent mPresent;
    QxzUserBeen mUserBeen;
    MeNoticeAdapter mNoticeAdapter;
    List<NoticeItemBeen> mNoticeDatas;
    MeTextNotificationAdapter mTextNotificationAdapter;
    List<UserNotificationBeen> mTextNoticeData;
    UpdateApkUtil updateApkUtil;
    /**
     * Becomes true after the first successful user-info result. Permission check, update check and
     * config request run only before that point.
     */
    boolean isGetUserInfo = false;
    ActivityRedBagDialog mRedBagListDialog;
    /**
     * Index into the current main-notification list. It is reset to 0 on each new
     * main-notification result.
     */
    int mCurrentNotifiPosition = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qxz_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void init() {
        updateApkUtil = new UpdateApkUtil(getContext());
        mPresent = new MePresent();
        mPresent.attachView(this);
        mNoticeDatas = new ArrayList<>();
        mNoticeAdapter = new MeNoticeAdapter(getContext(), mNoticeDatas);
        mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecy.setAdapter(mNoticeAdapter);
        mNoticeAdapter.setOnItemClickListener(this);

        mTextNoticeData = new ArrayList<>();
        mTextNotificationAdapter = new MeTextNotificationAdapter(getContext(), mTextNoticeData);
        mRecyTextNotification.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyTextNotification.setAdapter(mTextNotificationAdapter);
        mTextNotificationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserNotificationBeen userNotificationBeen = mTextNoticeData.get(position);
                // Action type 20 takes its link from the user's cover link, not from the
                // notification itself. Without a loaded user the notification keeps its own link.
                if (userNotificationBeen.getActionType() == 20 && mUserBeen != null) {
                    userNotificationBeen.setLink(mUserBeen.getCoverLink());
                }
                ActionTypeUtil.qxzActionTypeByUserNotification(getContext(), userNotificationBeen);
            }
        });
    }

    private void getConfig() {
        ConfigRequest request = new ConfigRequest();
        request.setV(AppUtils.getVersionCode(getContext()));
        // The request carries the installed version code.
        mPresent.getConfig(JSON.toJSONString(request));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here makes mPresent.getView() return null. The dialog chains check that and
        // stop once the fragment is gone.
        mPresent.detachView();
        updateApkUtil.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sent with every resume request. It is 1 until the first successful user-info result, then 2.
     * A login event sets it back to 1.
     */
    int mFirstCall = 1;

    /**
     * Reloads user info each time the fragment resumes. The result rebuilds the whole view and
     * restarts the pop-up chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeRequest homeRequest = new HomeRequest();
        homeRequest.setFirstCall(mFirstCall);
        mPresent.getUserInfo(JSON.toJSONString(homeRequest));
    }

    /**
     * A new login starts over. The next request is marked as a first call, and the main
     * notifications are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent loginEvent) {
        mFirstCall = 1;
        mIsShowNotification = false;
    }

    void goStaffService() {
        if (!TextUtils.isEmpty(Constant.STAFF_SERVICE_URL)) {
            // The token is URL-encoded because it goes into a query string.
            String encodeToken = URLEncoder.encode(BaseRequest.token);
            // "android_" plus the app version name, e.g. "android_1.2.0".
            String version = "android_" + AppUtils.getVersionName(getContext());
            String url = Constant.STAFF_SERVICE_URL + "?token=" + encodeToken + "&app=ttz&from=2&version=" + version;
            WebActivity.start(getContext(), url);
        }
    }

    void goTeach() {
        if (mUserBeen != null) {
            WebActivity.start(getContext(), mUserBeen.getGuideLink());
        }
    }

    void goBannerAd() {
        if (mUserBeen != null && !TextUtils.isEmpty(mUserBeen.getBannerAdLink())) {
            WebActivity.start(getContext(), mUserBeen.getBannerAdLink());
        }
    }

    void share() {
        MainActivity.start(getContext(), 1);
    }

    void apprentice() {
        MainActivity.start(getContext(), 2);
    }

    void withdraw() {
        if (mUserBeen != null) {
            WithDrawActivity.start(getContext(), mUserBeen.getBalance());
        }
    }

    void goDescContri() {
        if (mUserBeen != null) {
            WebActivity.start(getContext(), mUserBeen.getDescContriLink());
        }
    }

    /**
     * Creating the app directory and checking for updates both wait for storage permission.
     * Neither runs if the permission is denied.
     */
    public void checkIsPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        FileUtils.createDir(Constant.APP_ROOT_DIR);
                        updateApkUtil.check();
                    }
                }).start();
    }

    @Override
    public void getUserInfo(QxzUserResult result) {
        // Anything below runs only when ResultUtil accepts the result code.
        if (ResultUtil.checkCode(getContext(), result)) {
            mUserBeen = result.getData();
            MyApplication.getInstance().setUserBeen(mUserBeen);
            // On the first success only: ask for permission (then check updates) and load config.
            // Later refreshes skip both.
            if (!isGetUserInfo) {
                checkIsPermission();
                getConfig();
            }
            mFirstCall = 2;
            isGetUserInfo = true;
            showUserInfoView();
            // Starts the pop-up chain from the first of this load's notices. A null list goes
            // straight to the main notifications, or to the red bags if those were already shown.
            mCurrentUserNotificationPosition = 0;
            showUserNotificationDialog(mUserBeen.getBootNotices());
            String banTip = mUserBeen.getBanTip();
            if (!TextUtils.isEmpty(banTip)) {
                new AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage(banTip)
                        .setPositiveButton("确定", null).show();
            }
        }
    }

    private void getActivityRedBagList() {
        BaseRequest baseRequest = new BaseRequest();
        mPresent.getActivityRedBag(JSON.toJSONString(baseRequest));
    }

    /**
     * An empty or null list dismisses and drops the existing dialog. A non-empty list reuses the
     * dialog if one exists and refreshes its data, so only one red-bag dialog is ever open.
     */
    private void showActivityRedBagDialog(List<ActivityRedBagBeen> datas) {
        if (datas != null && datas.size() > 0) {
            if (mRedBagListDialog == null) {
                mRedBagListDialog = new ActivityRedBagDialog(getContext(), datas, new ActivityRedBagAdapter.OnActivityRedBagListener() {
                    @Override
                    public void onClickButton(ActivityRedBagBeen been) {
                        // Action type 1 claims the reward directly. Any other type opens the task
                        // page, and the list is reloaded when that page returns.
                        if (been.getActionType() == 1) {//领取
                            mPresent.receiveRedBag(getActivity(), been.getGetAwardUrl(), been);
                        } else {//去做任务
                            WebActivity.start(MeFragment.this, been.getGoPageUrl(), START_RECEIVE_RED_BAG_FLAG);
                        }
                    }
                });
            } else {
                mRedBagListDialog.refresh(datas);
            }
            mRedBagListDialog.show();
        } else {
            if (mRedBagListDialog != null) {
                mRedBagListDialog.dismiss();
                mRedBagListDialog = null;
            }
        }
    }

    private void showReceiveRedBagDialog(ActivityRedBagBeen been) {
        String money = NumberUtil.getMoneyNumber(been.getMoney());
        ReceiveRedBagDialog dialog = new ReceiveRedBagDialog(getContext(), money);
        dialog.show();
        // Closing the reward dialog reloads the red-bag list, so the claimed entry's state is
        // fetched again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivityRedBagList();
            }
        });
    }

    private void showUserInfoView() {
        if (mUserBeen == null)
            return;
        if (TextUtils.isEmpty(mUserBeen.getBannerAdImgUrl())) {
            mivBanner.setVisibility(View.GONE);
        } else {
            mivBanner.setVisibility(View.VISIBLE);
            Glide.with(this).load(mUserBeen.getBannerAdImgUrl()).into(mivBanner);
        }

        List<NoticeItemBeen> notices = mUserBeen.getNotices();
        // Both lists are cleared even when the new data is null, so stale entries never stay on
        // screen; the adapters are notified either way.
        mNoticeDatas.clear();
        if (notices != null) {
            mNoticeDatas.addAll(notices);
        }
        mNoticeAdapter.notifyDataSetChanged();

        mTextNoticeData.clear();
        if (mUserBeen.getTextNotices() != null) {
            mTextNoticeData.addAll(mUserBeen.getTextNotices());
        }
        mTextNotificationAdapter.notifyDataSetChanged();

        Glide.with(this).load(mUserBeen.getPortrait()).apply(MyApplication.getInstance().getCircleOptions()).into(mivHead);
        // Shows the uid, not a nickname.
        mtvNick.setText(mUserBeen.getUid() + "");
        // With no phone number the bind-phone entry is shown. With one, it is hidden.
        if (TextUtils.isEmpty(mUserBeen.getPhone())) {
            mtvPhone.setText("手机号:");
            mBindPhone.setVisibility(View.VISIBLE);
        } else {
            mtvPhone.setText("手机号:" + mUserBeen.getPhone());
            mBindPhone.setVisibility(View.GONE);
        }

        // The parent ID and the invite-code entry are mutually exclusive. The entry only shows
        // when the user has no parent.
        if (mUserBeen.isHasParent()) {
            mtvShifuID.setText("师傅ID：" + mUserBeen.getPid());
            mviewInputCode.setVisibility(View.GONE);
        } else {
            mtvShifuID.setText("师傅ID:");
            mviewInputCode.setVisibility(View.VISIBLE);
        }
        mtvRegisterDay.setText(mUserBeen.getRegDayTxt());
        mtvLevel.setText(mUserBeen.getLevelText());
        mtvShareLevel.setText(mUserBeen.getShareLevelText());
        mtvTodayEarn.setText(NumberUtil.getMoneyNumber(mUserBeen.getTodayEarn()));
        mtvBalance.setText("￥" + NumberUtil.getMoneyNumber(mUserBeen.getBalance()));
        mtvWithdrawCount.setText("￥" + NumberUtil.getMoneyNumber(mUserBeen.getWithdraw()));
        mtvValidDescCount.setText(mUserBeen.getValidDescCount() + "");
        mtvTotalDescCount.setText(mUserBeen.getDescCount() + "");
        mtvDescDescCount.setText(mUserBeen.getDescDescCount() + "");

        mtvShareTips.setText(mUserBeen.getShareTips());
        mtvInviteTips.setText(mUserBeen.getInviteTips());
        resetNoticeView(notices);
        resetIncomeNoticeView(mUserBeen.getTips());
    }

    /**
     * Rebuilds the flipper from scratch on every refresh. removeAllViews comes first so repeated
     * loads don't pile up views. A null list leaves it empty.
     */
    private void resetNoticeView(List<NoticeItemBeen> notices) {
        mNoticeFlipper.removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            final NoticeItemBeen been = notices.get(i);
            AlwaysMarqueeTextView marqueeTextView = new AlwaysMarqueeTextView(getContext());
            marqueeTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            marqueeTextView.setText(been.getTitle());
            marqueeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee forever.
            marqueeTextView.setMarqueeRepeatLimit(-1);
            marqueeTextView.setHorizontallyScrolling(true);
            marqueeTextView.setTextSize(15);
            marqueeTextView.setTextColor(Color.parseColor("#ff4747"));
            marqueeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click acts on its own notice, captured through the final local.
                    ActionTypeUtil.qxzActionType(getContext(), been);
                }
            });
            mNoticeFlipper.addView(marqueeTextView);
        }

        // Each item stays 5000 ms (5 s) before sliding to the next one.
        mNoticeFlipper.setFlipInterval(5000);
        mNoticeFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        mNoticeFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
        mNoticeFlipper.startFlipping();
    }

    private void resetIncomeNoticeView(List<String> tips) {
        // The award tip area is shown only for a non-empty list. A null or empty list hides it and
        // leaves the old children in place.
        if (tips != null && tips.size() > 0) {
            mviewAcceptAward.setVisibility(View.VISIBLE);
            mVFAcceptAwardTip.removeAllViews();
            Log.i("zhou", "show income notice : " + JSON.toJSONString(tips));
            for (int i = 0; i < tips.size(); i++) {
                AlwaysMarqueeTextView marqueeTextView = new AlwaysMarqueeTextView(getContext());
                marqueeTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                marqueeTextView.setText(tips.get(i));
                marqueeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marqueeTextView.setMarqueeRepeatLimit(-1);
                marqueeTextView.setHorizontallyScrolling(true);
                marqueeTextView.setTextSize(16);
                marqueeTextView.setGravity(Gravity.CENTER_VERTICAL);
                marqueeTextView.setTextColor(Color.parseColor("#fa422a"));
                mVFAcceptAwardTip.addView(marqueeTextView);
            }

            mVFAcceptAwardTip.setFlipInterval(5000);
            mVFAcceptAwardTip.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
            mVFAcceptAwardTip.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
            mVFAcceptAwardTip.startFlipping();
        } else {
            mviewAcceptAward.setVisibility(View.GONE);
        }
    }

    void goLevel() {
        if (mUserBeen != null) {
            WebActivity.start(getContext(), mUserBeen.getLevelUrl());
        }
    }

    void goTeacherLevel() {
        if (mUserBeen != null) {
            WebActivity.start(getContext(), mUserBeen.getShareLevelUrl());
        }
    }

    void goSetting() {
        SettingActivity.start(this);
    }

    void inputInviteCode() {
        InviteCodeActivity.start(getContext());
    }

    void goAddQQ() {
        if (Constant.SERVICE_QQ != null) {
            AppUtils.joinQQGroup(getContext(), Constant.SERVICE_QQ.getQqKeyAndroid());
        }
    }

    void goTodayEarn() {
        IncomeDetailActivity.start(getContext());
    }

    void goDescCount() {
        DescInfoActivity.start(getContext());
    }

    /**
     * Has no behaviour.
     */
    void bindPhone() {
    }

    /**
     * Holds the server flag as text. Only the exact string "true" leads to a float icon request.
     */
    String mIsShowFloatIcon = "";

    /**
     * Set when the user closes the share icon. It keeps the icon hidden for this fragment
     * instance, even after later results.
     */
    boolean mIsCloseFloatIcon = false;

    /**
     * Besides the float icon, this also fills in the service QQ text and starts BlackAppUtil.
     */
    @Override
    public void showFloatIcon(String isShowFloatIcon) {
        this.mIsShowFloatIcon = isShowFloatIcon;
        isShowFloatView();
        showServiceQQ();
        new BlackAppUtil(getContext()).start();
    }

    /**
     * Constant.SERVICE_QQ may be null; the text then keeps its current value.
     */
    private void showServiceQQ() {
        ServiceQQBeen qq = Constant.SERVICE_QQ;
        if (qq != null) {
            mtvAddQQ.setText(qq.getQqTips() + qq.getQqNumber());
        }
    }

    void closeShareActivity() {
        mIsCloseFloatIcon = true;
        mViewShareActivity.setVisibility(View.GONE);
    }

    private void isShowFloatView() {
        // An empty flag or a closed icon hides the view without asking the server.
        if (TextUtils.isEmpty(mIsShowFloatIcon) || mIsCloseFloatIcon) {
            mViewShareActivity.setVisibility(View.GONE);
        } else {
            if (mIsShowFloatIcon.equals("true")) {
                BaseRequest request = new BaseRequest();
                mPresent.getFloatIconInfo(JSON.toJSONString(request));
            } else {
                mViewShareActivity.setVisibility(View.GONE);
            }
        }

    }

    void goSignActivity() {
        if (mUserBeen != null) {
            WebActivity.start(getContext(), mUserBeen.getSigninTargetUrl());
        }
    }

    FloatIconBeen mFloatIconBeen = null;

    @Override
    public void showFloatIconInfoResult(FloatIconResult result) {
        // The view is made visible only after the icon data arrives. Null data hides it.
        if (ResultUtil.checkCode(getContext(), result)) {
            mFloatIconBeen = result.getData();
            if (mFloatIconBeen == null) {
                mViewShareActivity.setVisibility(View.GONE);
                return;
            }

            mViewShareActivity.setVisibility(View.VISIBLE);
            Glide.with(this).load(mFloatIconBeen.getIcon()).into(mivShareActivity);
        }
    }

    void onClickShareActivity() {
        // Without a token the user is sent to login instead of the icon's target.
        if (TextUtils.isEmpty(BaseRequest.token)) {
            LoginActivity.start(getContext());
            return;
        }
        if (mFloatIconBeen != null) {
            String url = mFloatIconBeen.getUrl();
            int action = mFloatIconBeen.getActionType();
            // Action 0 opens an external browser. Action 1 opens the in-app WebActivity. Any other
            // value is handed to ActionTypeUtil together with the URL.
            if (action == 0) {//外部浏览器
                AppUtils.goWebChorme(getContext(), url);
            } else if (action == 1) {//内部浏览器
                WebActivity.start(getContext(), url, true);
            } else {//其它情况
                ActionTypeUtil.qxzActionActionType(getContext(), action, url);
            }
        }
    }

    @Override
    public void showNotificationView(MainNotificationResult result) {
        if (ResultUtil.checkCode(getContext(), result)) {
            // Main notifications are fetched once per login. Later chains go straight from user
            // notifications to the red bags.
            mIsShowNotification = true;
            mCurrentNotifiPosition = 0;
            List<MainNotificationBeen> data = result.getData();
            // An empty result skips straight to the red-bag list, so the chain never stops at this
            // step.
            if (data == null || data.size() == 0) {
                getActivityRedBagList();
                return;
            }
            showNotificationDialog(data);
        }
    }

    @Override
    public void showActivityRedBagView(ActivityRedBagResult result) {
        if (ResultUtil.checkCode(getContext(), result)) {
            List<ActivityRedBagBeen> data = result.getData();
            showActivityRedBagDialog(data);
        }
    }

    @Override
    public void showReceiveRedBagResult(BaseResult result, ActivityRedBagBeen been) {
        if (ResultUtil.checkCode(getContext(), result)) {
            showReceiveRedBagDialog(been);
        }
    }

    /**
     * Shows one main notification per call. Dismissing it advances the index and calls this again,
     * so dialogs appear one after another and never stacked.
     */
    private void showNotificationDialog(final List<MainNotificationBeen> data) {
        // Stops the chain once the fragment has detached from the presenter.
        if (mPresent.getView() == null) {
            return;
        }
        // An out-of-range index means the list is finished, so the chain moves on to the red bags.
        if (mCurrentNotifiPosition >= data.size() || mCurrentNotifiPosition < 0) {//全部展示完毕
            getActivityRedBagList();
            return;
        }
        MainNotificationBeen mainNotificationBeen = data.get(mCurrentNotifiPosition);
        // Show type 0 means show only once. Other types show every time.
        if (mainNotificationBeen.getShowType() == 0) {//0代表只弹一次
            // The check is a substring test on the stored string. A URI contained in another
            // recorded URI also counts as already shown.
            if (DefaultDataSp.getRecordNotificationUri().contains(mainNotificationBeen.getUri())) {//已经弹出过了
                // The skipped entry is recorded again before the chain moves to the next entry
                // without a dialog.
                recordNotificationUri(mainNotificationBeen.getUri());
                mCurrentNotifiPosition++;
                showNotificationDialog(data);
                return;
            }
        }

        // Recorded before the dialog shows, so a show-once notice counts as seen even if the app
        // closes while it is open.
        recordNotificationUri(mainNotificationBeen.getUri());

        NotificationDialog dialog = new NotificationDialog(getContext(), mainNotificationBeen.getTitle(), mainNotificationBeen.getContent());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCurrentNotifiPosition++;
                showNotificationDialog(data);
            }
        });
        dialog.show();
    }

    private void recordNotificationUri(String uri) {
        if (TextUtils.isEmpty(uri)) return;
        // URIs are appended to one stored string, separated by "、". Empty URIs are never recorded.
        // Recording the same URI again appends a duplicate.
        DefaultDataSp.setRecordNotificationUri(DefaultDataSp.getRecordNotificationUri() + "、" + uri);
    }

    /**
     * Plays the user notifications one at a time through dismiss listeners. A dialog with an image
     * link uses the image layout, otherwise the text one.
     */
    private void showUserNotificationDialog(final List<UserNotificationBeen> data) {
        if (mPresent.getView() == null) {
            return;
        }
        // A null list or an out-of-range index ends this stage. The next step is the red-bag list
        // if main notifications were already shown, otherwise the main-notification request.
        if (data == null || mCurrentUserNotificationPosition >= data.size() || mCurrentUserNotificationPosition < 0) {//全部展示完毕
            if (mIsShowNotification) {
                getActivityRedBagList();
            } else {
                BaseRequest request = new BaseRequest();
                mPresent.getNotification(JSON.toJSONString(request));

            }
            return;
        }
        UserNotificationBeen userNotificationBeen = data.get(mCurrentUserNotificationPosition);
        BaseDialog dialog;
        if (TextUtils.isEmpty(userNotificationBeen.getImgLink())) {
            dialog = new UserNotificationTextDialog(getContext(), userNotificationBeen);
        } else {
            dialog = new UserNotificationImageDialog(getContext(), userNotificationBeen);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCurrentUserNotificationPosition++;
                showUserNotificationDialog(data);
            }
        });
        dialog.show();
    }

    /**
     * Reset on each user-info result and advanced on each user-notification dismiss.
     */
    int mCurrentUserNotificationPosition = 0;
    boolean mIsShowNotification = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads user info with a default request, so the first-call flag
        // is not set here.
        if (!hidden) {
            mPresent.getUserInfo(JSON.toJSONString(new HomeRequest()));

        }
    }

    @Override
    public void onItemClick(int position) {
        NoticeItemBeen noticeItemBeen = mNoticeDatas.get(position);
        ActionTypeUtil.qxzActionType(getContext(), noticeItemBeen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the red-bag task page reloads the list, whatever the result code.
        if (requestCode == START_RECEIVE_RED_BAG_FLAG) {
            getActivityRedBagList();
        }
    }
}
