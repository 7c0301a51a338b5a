/*
 * Loads the apprentice detail through the presenter on creation and each time the tab is shown
 * again, fills the counters and money texts, then fetches the invite link once for the page's QR
 * codes. Every share action goes through getShareInfo with a type constant. showShareInfo stores
 * the link, redraws the three QR images, then branches on the echoed type. Friend and Moments
 * shares fetch the share clients and pick one. Poster types open a save dialog, requested only
 * after storage permission. mShareType carries the friend or Moments choice from showShareInfo to
 * showShareClientResult, so those two answers depend on that order.
 */
package com.evritro.ttz.qxz.desc;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseFragment;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.dialog.DownloadApkDialog;
import com.evritro.ttz.dialog.SaveShareGoodQRDialog;
import com.evritro.ttz.dialog.SaveShareNormalQRDialog;
import com.evritro.ttz.dialog.SaveShareType2QRDialog;
import com.evritro.ttz.entity.been.DescDetailBeen;
import com.evritro.ttz.entity.been.QxzUserBeen;
import com.evritro.ttz.entity.been.ShareArticleBeen;
import com.evritro.ttz.entity.been.ShareWeiChatBeen;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.DescIncomeResult;
import com.evritro.ttz.entity.result.ShareClientResult;
import com.evritro.ttz.entity.result.ShareResult;
import com.evritro.ttz.qxz.income.IncomeDetailActivity;
import com.evritro.ttz.share.MMessageAct;
import com.evritro.ttz.share.ShareToWXUtil;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.ImageUtil;
import com.evritro.ttz.utils.NumberUtil;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.web.WebActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 收徒 tab (tab 2 of MainActivity): apprentice counts and income, level, invite code, rules, the
 * invite copy texts and the share ways (WeChat friend or Moments through the share clients, and
 * the three QR posters). Views are bound by DescDetailFragment_ViewBinding.
 */
public class DescDetailFragment extends BaseFragment implements IDescDetailView {

    /**
     * Share types given to getShareInfo and echoed back with the share link; each says what to do
     * with the link.
     */
    static final int SHARE_SHOW_QR = 0;
    /**
     * Types 1 and 2 lead to the share client lookup. Types 3, 4 and 5 open a poster dialog. Type 0
     * only redraws the QR codes.
     */
    static final int SHARE_WEICHAT = 1;
    static final int SHARE_CIRCLE = 2;
    static final int SHARE_QR_NORMAL = 3;
    static final int SHARE_QR_GOOD = 4;
    static final int SHARE_QR_TYPE_2 = 5;

    NestedScrollView mSV;
    TextView mtvValidDescCount;
    TextView mtvTotalDescCount;
    TextView mtvDescDescCount;
    TextView mtvDescIncome;
    TextView mtvIncomeFromDesc;
    TextView mtvIncomeFromDescDesc;
    TextView mtvTodayDescNum;
    TextView mtvCode;
    RecyclerView mRecyDoc;
    TextView mtvLevel;
    TextView mtvAwardPrevalidTip;
    TextView mtvShareMoney;
    View mShareBody;
    TextView mtvTotalDescIncome;
    TextView mtvShareType4Code;
    ImageView mivCode;
    ImageView mivShareType4CodeOne;
    ImageView mivShareType4CodeTwo;
    CheckBox mCbRule;
    TextView mtvRuleDetail;

    /**
     * Created and attached in init, detached in onDestroy.
     */
    IDescDetailPresent mPresent;
    /**
     * Shared with mDocAdapter by reference, so it is cleared and refilled in place, never
     * replaced.
     */
    List<String> mDocs;
    DocsDetailAdapter mDocAdapter;
    /**
     * Empty until the detail arrives. goLevel does nothing while it is null or empty.
     */
    String mLevelUrl = "";
    /**
     * The income shown on the 晒收入 poster, in yuan.
     */
    String mShareMoney = "0.00";
    /**
     * The last share info; its link is what the QR codes hold.
     */
    ShareArticleBeen mShareInfo;
    /**
     * 0: share to a WeChat friend, 1: share to Moments.
     */
    int mShareType;
    /**
     * Holds only the last download dialog. Each missing required client makes a new one.
     */
    DownloadApkDialog mDownloadAPK;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desc_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound in onCreateView by now, so init can touch them.
        init();
    }

    private void init() {
        mPresent = new IDescDetailPresent();
        // Attached before the first request, so the answers have a view to reach.
        mPresent.attachView(this);

        mDocs = new ArrayList<>();
        mDocAdapter = new DocsDetailAdapter(getContext(), mDocs);
        mRecyDoc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list scrolls with the page, not on its own.
        mRecyDoc.setNestedScrollingEnabled(false);
        mRecyDoc.setAdapter(mDocAdapter);

        // setFlags replaces every paint flag, so anti-alias must be listed again beside underline
        // or the text would lose smoothing.
        mtvLevel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mtvAwardPrevalidTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The rules show only while the box is checked.
        mCbRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mtvRuleDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // The first load. Later loads come from onHiddenChanged.
        getDescDetail();
    }

    private void getDescDetail() {
        mPresent.getDescDetail(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide/show, so showing the tab again reloads it here.
        if (!hidden) {
            getDescDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresent is still null if the fragment is destroyed before init ran.
        if (mPresent != null) {
            mPresent.detachView();
        }
    }

    @Override
    public void showDescDetailView(DescIncomeResult result) {
        // A rejected answer leaves the values from the last good load on screen.
        if (!ResultUtil.checkCode(getContext(), result)) {
            return;
        }
        DescDetailBeen data = result.getData();
        // The + "" turns each int into a String, because setText with an int would be read as a
        // resource id.
        mtvValidDescCount.setText(data.getValidDescCount() + "");
        mtvTotalDescCount.setText(data.getDescCount() + "");
        mtvDescDescCount.setText(data.getDescDescCount() + "");
        mtvTodayDescNum.setText(data.getTodayDescNum() + "");
        // Kept as well as shown, because the SHARE_QR_TYPE_2 poster and the income line both use
        // this text.
        mShareMoney = NumberUtil.getMoneyNumber(data.getTotal());
        mtvTotalDescIncome.setText(mShareMoney);
        mtvShareMoney.setText("我已靠收徒赚了" + mShareMoney + "元");
        mtvDescIncome.setText(NumberUtil.getMoneyNumber(data.getDescIncome()));
        mtvIncomeFromDesc.setText(NumberUtil.getMoneyNumber(data.getIncomeFromDesc()));
        mtvIncomeFromDescDesc.setText(NumberUtil.getMoneyNumber(data.getIncomeFromDescDesc()));
        // An empty level text keeps the previous one instead of clearing it.
        if (!TextUtils.isEmpty(data.getLevelText())) {
            mtvLevel.setText(Html.fromHtml(data.getLevelText()));
        }
        // Taken as is, even when null. goLevel checks it before use.
        mLevelUrl = data.getLevelUrl();
        mtvAwardPrevalidTip.setText("每个有效徒弟奖励" + NumberUtil.getMoneyNumber(data.getAwardPerValid()) + "元，查看规则");

        // A null code becomes "", so copyCode then finds it empty and does nothing.
        String code = data.getCode() == null ? "" : data.getCode();
        mtvCode.setText(code);
        mtvShareType4Code.setText("邀请码：" + code);

        mDocs.clear();
        // Null docs leave the list empty after the clear, and the notify below still redraws it.
        if (data.getDocs() != null) {
            mDocs.addAll(data.getDocs());
        }
        mDocAdapter.notifyDataSetChanged();

        // The rules text of the app config (loaded by the Me tab).
        if (!TextUtils.isEmpty(Constant.DESC_INTRO)) {
            mtvRuleDetail.setText(Html.fromHtml(Constant.DESC_INTRO));
        }

        // The QR codes on the page hold the invite link, fetched once.
        if (mShareInfo == null) {
            getShareInfo(SHARE_SHOW_QR);
        }
    }

    private void getShareInfo(int type) {
        mPresent.getShareInfo(type, JSON.toJSONString(new BaseRequest()));
    }

    @Override
    public void showShareInfo(int type, ShareResult result) {
        // A rejected answer or missing data stops here, so the tapped share does nothing and
        // mShareInfo keeps its old value.
        if (!ResultUtil.checkCode(getContext(), result) || result.getData() == null) {
            return;
        }
        // Replaced on every answer. share and shareByWeb read this later, not the answer itself.
        mShareInfo = result.getData();
        String link = mShareInfo.getLink();
        // The QR codes are redrawn for every type, not only SHARE_SHOW_QR.
        showQRCode(link);
        switch (type) {
            case SHARE_WEICHAT:
                // Read later in showShareClientResult to pick the friend or Moments client list.
                mShareType = 0;
                getShareClient();
                break;
            case SHARE_CIRCLE:
                mShareType = 1;
                getShareClient();
                break;
            case SHARE_QR_NORMAL:
                // The poster takes the code from mtvCode, so it shows whatever the last detail
                // load set there.
                new SaveShareNormalQRDialog(getContext(), link, mtvCode.getText().toString()).show();
                break;
            case SHARE_QR_GOOD:
                new SaveShareGoodQRDialog(getContext(), link).show();
                break;
            case SHARE_QR_TYPE_2:
                new SaveShareType2QRDialog(getContext(), link, mShareMoney).show();
                break;
            // SHARE_SHOW_QR lands here: nothing beyond the QR redraw above.
            default:
                break;
        }
    }

    private void showQRCode(String link) {
        // A null or empty link keeps the previous QR images.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            // One bitmap is shared by all three image views. A failure is swallowed and leaves the
            // old images in place.
            Bitmap bitmap = ImageUtil.create2DCode(link);
            mivCode.setImageBitmap(bitmap);
            mivShareType4CodeOne.setImageBitmap(bitmap);
            mivShareType4CodeTwo.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    private void getShareClient() {
        mPresent.getShareClientInfo(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    public void showShareClientResult(ShareClientResult result) {
        // mShareType 0 uses the friend list. Any other value uses the Moments list, and an empty
        // Moments list only shows a toast.
        if (ResultUtil.checkCode(getContext(), result)) {
            if (mShareType == 0) {//分享微信
                shareToWeiChat(result.getData().getList(), 0);
            } else {//分享到朋友圈
                if (result.getData().getListQuan() == null || result.getData().getListQuan().size() == 0) {
                    showToast("暂无可分享到朋友圈的客户端");
                } else {
                    shareToWeiChat(result.getData().getListQuan(), 1);
                }
            }
        }
    }

    /**
     * The same client choice as the article share: the first usable client wins; a missing
     * required one is offered for download.
     */
    private void shareToWeiChat(List<ShareWeiChatBeen> list, int type) {
        // The loop stops at the first installed client, or at the first missing required one. For
        // example, with [A type 1 not installed optional 1, B type 2 installed], A is skipped and
        // B shares by web. If every client is missing and optional, nothing happens.
        for (ShareWeiChatBeen been : list) {
            if (been.getType() == 1) {//app内分享
                if (AppUtils.exitsAppByPackageName(getContext(), been.getPackageName())) {
                    List<ShareWeiChatBeen> lists = new ArrayList<>();
                    lists.add(been);
                    // The chosen client goes to MMessageAct as a one-element list before share
                    // runs.
                    MMessageAct.setShareClient(lists);
                    share(type);
                    break;
                } else if (been.getOptional() == 0) {
                    downloadApp(been);
                    break;
                }
            } else {//通过网页分享
                if (AppUtils.exitsAppByPackageName(getContext(), been.getPackageName())) {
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
        if (mShareInfo == null) {
            return;
        }
        // type passes straight through: 0 for a friend, 1 for Moments, as chosen in
        // showShareClientResult.
        ShareToWXUtil.share(getContext(), type, mShareInfo.getLink(), mShareInfo.getTitle(), mShareInfo.getAbs(),
                mShareInfo.getThumb(), mShareInfo.getUmId());
    }

    private void shareByWeb(String packageName) {
        if (mShareInfo == null) {
            showToast("未获取到分享信息，请重试");
            return;
        }
        try {
            // The four fields are joined with "||" and then URL-encoded in UTF-8, so the
            // separators, spaces and the link's own characters survive as one query value.
            String s = mShareInfo.getLink() + "||" + mShareInfo.getTitle() + "||" + mShareInfo.getAbs()
                    + "||" + mShareInfo.getThumb();
            s = URLEncoder.encode(s, "UTF-8");
            // The encoded bundle goes into the shareInfo parameter of the share page URL from the
            // same answer.
            String url = mShareInfo.getUrl() + "?" + "shareInfo=" + s + "&token=" + "YOUR_SHARE_TOKEN";
            AppUtils.goWebChorme(getContext(), url, packageName);
        } catch (Exception e) {
            // Any failure in encoding or in opening the page ends here with a toast.
            showToast("编码出错!");
        }
    }

    private void downloadApp(ShareWeiChatBeen been) {
        mDownloadAPK = new DownloadApkDialog(getContext(), been);
        mDownloadAPK.show();
    }

    /**
     * The posters are saved to the app directory, so storage permission is asked first; the
     * dialog opens once the share link for its QR code is back.
     */
    private void showPoster(final int type) {
        // Only a granted permission has an action, so a refusal does nothing.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The directory is made before the request, so it exists by the time the
                        // dialog saves.
                        FileUtils.createDir(Constant.APP_ROOT_DIR);
                        // The type is echoed back, so showShareInfo opens the matching poster
                        // dialog.
                        getShareInfo(type);
                    }
                }).start();
    }

    void goLevel() {
        if (!TextUtils.isEmpty(mLevelUrl)) {
            WebActivity.start(getContext(), mLevelUrl);
        }
    }

    void goDescInfo() {
        DescInfoActivity.start(getContext());
    }

    void goShareByAD() {
        QxzUserBeen userBeen = MyApplication.getInstance().getUserBeen();
        // Uses the user cached by the application. With no user or no cover link, nothing opens.
        if (userBeen != null && !TextUtils.isEmpty(userBeen.getCoverLink())) {
            ShareADActivity.start(getContext(), userBeen.getCoverLink());
        }
    }

    void goIncomeInfo() {
        IncomeDetailActivity.start(getContext());
    }

    void shareNormal() {
        // Same path as btn_share_1: friend share through the share clients.
        getShareInfo(SHARE_WEICHAT);
    }

    /**
     * Scrolls down to the share ways.
     */
    void shareIncome() {
        // Scrolls so the top edge of mShareBody reaches the top of the scroll view.
        mSV.smoothScrollTo(0, mShareBody.getTop());
    }

    void copyCode() {
        // Reads the text view, so the code is whatever showDescDetailView last set.
        String code = mtvCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        AppUtils.copy(code, getContext());
        showToast("邀请码已复制");
    }

    void saveBitmap(View view) {
        // The two QR layouts open the normal and good posters. Other ids are ignored.
        switch (view.getId()) {
            case R.id.lay_share_qr_one:
                showPoster(SHARE_QR_NORMAL);
                break;
            case R.id.lay_share_qr_two:
                showPoster(SHARE_QR_GOOD);
                break;
        }
    }

    void goShareType(View view) {
        // Buttons 1 and 3 share to a friend or to Moments. Buttons 2, 4 and 5 open posters, so
        // they ask for storage permission first.
        switch (view.getId()) {
            case R.id.btn_share_1:
                getShareInfo(SHARE_WEICHAT);
                break;
            case R.id.btn_share_2:
                showPoster(SHARE_QR_TYPE_2);
                break;
            case R.id.btn_share_3:
                getShareInfo(SHARE_CIRCLE);
                break;
            case R.id.btn_share_4:
                showPoster(SHARE_QR_NORMAL);
                break;
            case R.id.btn_share_5:
                showPoster(SHARE_QR_GOOD);
                break;
        }
    }

    void saveShareType2() {
        // Same path as btn_share_2: the income poster, which shows mShareMoney.
        showPoster(SHARE_QR_TYPE_2);
    }
}
