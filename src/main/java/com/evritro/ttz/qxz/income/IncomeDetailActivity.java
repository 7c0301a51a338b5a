/*
 * Income-details screen, where a radio group picks one of four sections: share, description,
 * share-from-description or other. getIncomeByType shows only the chosen section and asks
 * IncomePresent for type 0 to 3; showIncomeDetail then fills the header totals and the section
 * lists from the reply. Each list is a single ArrayList created in init and shared with its
 * adapter, and it is refilled in place. The presenter is attached in init before the first request
 * and detached in onDestroy. mLevelUrl is set from a reply and read when the level or award-rule
 * text is tapped.
 */
package com.evritro.ttz.qxz.income;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.been.DescIncomeBeen;
import com.evritro.ttz.entity.been.DescIncomeItemBeen;
import com.evritro.ttz.entity.been.OtherIncomeBeen;
import com.evritro.ttz.entity.been.OtherIncomeItemBeen;
import com.evritro.ttz.entity.been.ShareDescIncomeBeen;
import com.evritro.ttz.entity.been.ShareDescIncomeItemBeen;
import com.evritro.ttz.entity.been.ShareIncomeBeen;
import com.evritro.ttz.entity.been.ShareIncomeItemBeen;
import com.evritro.ttz.entity.request.QxzIncomeRequest;
import com.evritro.ttz.entity.result.QxzIncomeResult;
import com.evritro.ttz.utils.NumberUtil;
import com.evritro.ttz.utils.ResultUtil;
import com.evritro.ttz.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements
        IIncomeView, RadioGroup.OnCheckedChangeListener {

    /**
     * All view fields are assigned by IncomeDetailActivity_ViewBinding during ButterKnife.bind in
     * onCreate and are null before that.
     */
    TextView mtvTitle;
    TextView mtvTodayEarn;//今日收益
    TextView mtvAccountMoney;//当前账户
    TextView mtvTotalWithdraw;//累计提现
    TextView mtvTotalDescIncome;//累计描述奖励
    TextView mtvTotalDescCount;//累计描述发布数
    TextView mtvValidDescCount;//已审核数
    RadioGroup mrgMenu;
    View mviewShare;
    View mviewDesc;
    View mviewShareFromDesc;
    View mviewOther;
    TextView mtvTotalShareIncome;
    TextView mtvLevel;
    TextView mtvAwardPreValid;
    TextView mtvTodayShareIncome;//来源推广-今日收益
    TextView mtvTotalShareFromDesc;
    TextView mtvTodayShareFromDesc;
    TextView mtvTotalOtherIncome;
    RecyclerView mRecyShareRecord;
    /**
     * Each record list is the same object its adapter holds, so updates must clear and addAll it
     * rather than assign a new list.
     */
    ShareIncomeRecordAdapter mShareIncomeAdapter;
    List<ShareIncomeItemBeen> mShareIncomeRecord;
    RecyclerView mRecyDescIncome;
    DescIncomeRecordAdapter mDescIncomeAdapter;
    List<DescIncomeItemBeen> mDescIncomRecord;
    RecyclerView mRecyShareDesc;
    ShareFromDescAdapter mShareDescAdapter;
    List<ShareDescIncomeItemBeen> mShareDescRecord;
    RecyclerView mRecyOtherIncome;
    OtherIncomeAdapter mOtherIncomeAdapter;
    List<OtherIncomeItemBeen> mOtherIncomeRecord;
    TextView mtvShareDescAndSubTips;

    /**
     * Stays null until a reply carries description data; until then goLevel does nothing.
     */
    String mLevelUrl;//等级详情链接 及 领取有效描述奖规则
    IncomePresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxz_income);
        // Binding must come before init, because init uses the view fields straight away.
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeDetailActivity.class));
    }

    private void init() {
        mPresent = new IncomePresent();
        // Attaching must precede the first getIncomeByType call, since the presenter calls
        // getView() on the view at once to show loading.
        mPresent.attachView(this);
        mtvTitle.setText("收入详情");
        mrgMenu.setOnCheckedChangeListener(this);
        mRecyShareRecord.setLayoutManager(new LinearLayoutManager(this));
        mShareIncomeRecord = new ArrayList<>();
        mShareIncomeAdapter = new ShareIncomeRecordAdapter(this, mShareIncomeRecord);
        mRecyShareRecord.setAdapter(mShareIncomeAdapter);

        mRecyDescIncome.setLayoutManager(new LinearLayoutManager(this));
        mDescIncomRecord = new ArrayList<>();
        mDescIncomeAdapter = new DescIncomeRecordAdapter(this, mDescIncomRecord);
        mRecyDescIncome.setAdapter(mDescIncomeAdapter);


        // Underlines the level text so it reads as a link, which the binding wires to goLevel.
        mtvLevel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Inserts the two constant rates from Constant into the tip string resource through its
        // format placeholders.
        mtvShareDescAndSubTips.setText(String.format(getString(R.string.share_desc_and_subdesc_tip),
                Constant.EARN_SHARE_FROM_DESC, Constant.EARN_SHARE_FROM_SUBDESC));
        mRecyShareDesc.setLayoutManager(new LinearLayoutManager(this));
        mShareDescRecord = new ArrayList<>();
        mShareDescAdapter = new ShareFromDescAdapter(this, mShareDescRecord);
        mRecyShareDesc.setAdapter(mShareDescAdapter);

        mOtherIncomeRecord = new ArrayList<>();
        mRecyOtherIncome.setLayoutManager(new LinearLayoutManager(this));
        mOtherIncomeAdapter = new OtherIncomeAdapter(this, mOtherIncomeRecord);
        mRecyOtherIncome.setAdapter(mOtherIncomeAdapter);
        // The first load requests type 0, which matches the share section made visible by
        // getIncomeByType.
        getIncomeByType(0);
    }

    void back() {
        this.finish();
    }

    void goLevel() {
        if (!TextUtils.isEmpty(mLevelUrl)) {
            WebActivity.start(this, mLevelUrl);
        }
    }

    private void getIncomeByType(int type) {
        // All four sections are hidden first and then one is shown. A type outside 0 to 3 leaves
        // every section hidden but still sends the request.
        mviewShare.setVisibility(View.GONE);
        mviewDesc.setVisibility(View.GONE);
        mviewShareFromDesc.setVisibility(View.GONE);
        mviewOther.setVisibility(View.GONE);
        switch (type) {
            case 0:
                mviewShare.setVisibility(View.VISIBLE);
                break;
            case 1:
                mviewDesc.setVisibility(View.VISIBLE);
                break;
            case 2:
                mviewShareFromDesc.setVisibility(View.VISIBLE);
                break;
            case 3:
                mviewOther.setVisibility(View.VISIBLE);
                break;
        }
        // The request object is serialized to a JSON string here, and the presenter parses it back
        // into a string map of call parameters.
        QxzIncomeRequest request = new QxzIncomeRequest();
        request.setType(type);
        mPresent.getIncomeDetail(JSON.toJSONString(request));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
    }

    @Override
    public void showIncomeDetail(QxzIncomeResult result) {
        // When ResultUtil.checkCode returns false the method stops, and the screen keeps the
        // values from the earlier reply.
        if (!ResultUtil.checkCode(this, result)) {
            return;
        }
        // The three header totals are rewritten on every accepted reply, whichever type was
        // requested.
        mtvTodayEarn.setText(NumberUtil.getMoneyNumber(result.getData().getTodayEarn()));
        mtvAccountMoney.setText(NumberUtil.getMoneyNumber(result.getData().getBalance()));
        mtvTotalWithdraw.setText(NumberUtil.getMoneyNumber(result.getData().getWithdraw()));
        ShareIncomeBeen shareEarnData = result.getData().getShareEarn();
        // Each section is updated only when the reply carries it; a section missing from the reply
        // keeps what an earlier reply put there.
        if (shareEarnData != null) {
            mtvTotalShareIncome.setText(NumberUtil.getMoneyNumber(shareEarnData.getTotal()));
            mtvTodayShareIncome.setText(NumberUtil.getMoneyNumber(shareEarnData.getTodayEarn()));
            List<ShareIncomeItemBeen> list = shareEarnData.getItems();
            // Clearing before addAll replaces the rows instead of appending them. A null items
            // list leaves the section empty, yet the adapter is still notified.
            mShareIncomeRecord.clear();
            if (list != null) {
                mShareIncomeRecord.addAll(list);
            }
            mShareIncomeAdapter.notifyDataSetChanged();
        }

        DescIncomeBeen descIncomeData = result.getData().getDescAward();
        if (descIncomeData != null) {
            mtvTotalDescIncome.setText(NumberUtil.getMoneyNumber(descIncomeData.getTotal()));
            // Concatenating with "" turns the count into text; passing an int to setText would
            // look it up as a string resource id instead.
            mtvTotalDescCount.setText("" + descIncomeData.getDescCount());
            mtvValidDescCount.setText("" + descIncomeData.getValidDescCount());
            List<DescIncomeItemBeen> list = descIncomeData.getItems();
            mDescIncomRecord.clear();
            if (list != null) {
                mDescIncomRecord.addAll(list);
            }
            mDescIncomeAdapter.notifyDataSetChanged();
            // The level text holds HTML markup, which is rendered as styled text.
            mtvLevel.setText(Html.fromHtml(descIncomeData.getLevelText()));
            mLevelUrl = descIncomeData.getLevelUrl();

            // The award-rule link text and its underline are applied only once description data
            // has arrived.
            mtvAwardPreValid.setText("去查看奖励规则");
            mtvAwardPreValid.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        ShareDescIncomeBeen shareDescIncome = result.getData().getShareFromDesc();
        if (shareDescIncome != null) {
            mtvTotalShareFromDesc.setText(shareDescIncome.getTotal() + "");
            mtvTodayShareFromDesc.setText(shareDescIncome.getTodayEarn() + "");
            List<ShareDescIncomeItemBeen> list = shareDescIncome.getItems();
            mShareDescRecord.clear();
            if (list != null) {
                mShareDescRecord.addAll(list);
            }
            mShareDescAdapter.notifyDataSetChanged();
        }

        OtherIncomeBeen otherIncomeBeen = result.getData().getOtherEarn();
        if (otherIncomeBeen != null) {
            mtvTotalOtherIncome.setText(NumberUtil.getMoneyNumber(otherIncomeBeen.getTotal()));
            List<OtherIncomeItemBeen> list = otherIncomeBeen.getItems();
            mOtherIncomeRecord.clear();
            if (list != null) {
                mOtherIncomeRecord.addAll(list);
            }
            mOtherIncomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button id maps to one request type: share 0, description 1,
        // share-from-description 2, other 3. Any other id is ignored.
        switch (checkedId) {
            case R.id.rb_share_income:
                getIncomeByType(0);
                break;
            case R.id.rb_desc_income:
                getIncomeByType(1);
                break;
            case R.id.rb_share_from_desc_income:
                getIncomeByType(2);
                break;
            case R.id.rb_other_income:
                getIncomeByType(3);
                break;
        }
    }
}
