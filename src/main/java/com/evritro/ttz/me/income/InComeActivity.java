/*
 * Screen showing the user's balance, totals and three tabs of income records. On create it binds
 * views, attaches the presenter and takes the three tab titles through showMenu, which builds the
 * pager, lists and adapters at once; then it requests type 0. Each reply fills the header texts
 * and replaces the rows of the tab whose index equals the reply's type. Selecting a tab not yet
 * marked loaded requests that type. Tab index, request type, mLoaded slot, mDatas entry and
 * mAdapters entry share one index, 0 to 2.
 */
package com.evritro.ttz.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.been.IncomeShowItemBeen;
import com.evritro.ttz.entity.request.IncomeRequest;
import com.evritro.ttz.entity.result.IncomeResult;
import com.evritro.ttz.utils.NumberUtil;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

public class InComeActivity extends BaseActivity implements IInComeView, ViewPager.OnPageChangeListener {
    TextView mtvMenu;
    TextView mtvTitle;
    TabLayout mtabMenu;
    ViewPager mViewPager;

    TextView mtvCurrentMoney;
    TextView mtvTotalWithdraw;
    TextView mtvMoneyIncome;
    TextView mtvGoldIncome;
    TextView mtvReteDesc;


    InComePagerAdapter mPagerAdapter;


    RecyclerView mRcya, mRcyb, mRcyc;
    InComeAdapter mAAdapter, mBAdapter, mCAdapter;
    /**
     * Adapters and lists are indexed by type so addData can pick a tab from a reply's type; each
     * adapter keeps the very list it was given, so refilling these lists changes what it shows.
     */
    InComeAdapter[] mAdapters;
    ArrayList<IncomeShowItemBeen> mAData, mBData, mCData;
    ArrayList<ArrayList<IncomeShowItemBeen>> mDatas;
    InComePresent mPresent = new InComePresent();

    /**
     * A slot is set when that type's reply arrives, not when it is requested, so reselecting a tab
     * before its reply requests again; three slots limit types to 0, 1 and 2.
     */
    boolean[] mLoaded = new boolean[3];

    int mCurrentMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mtvMenu.setText("提现");
        mtvTitle.setText("我的收入");
        // getMenuData must run before the request, because it synchronously builds mDatas and the
        // adapters that the type-0 reply fills.
        mPresent.attachView(this);
        mPresent.getMenuData();
        getIncomeItemData(0);
    }

    //请求某一类收入数据
    private void getIncomeItemData(int type) {
        IncomeRequest bean = new IncomeRequest();
        bean.setType(type);
        mPresent.getIncomeData(JSON.toJSONString(bean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.detachView();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, InComeActivity.class);
        context.startActivity(starter);
    }

    void back() {
        finish();
    }

    void cash() {

    }


    @Override
    public void showMenu(String[] datas) {
        // One page is made per title, so datas needs at least three titles for the three lookups
        // below.
        mPagerAdapter = new InComePagerAdapter(this, datas);
        mViewPager.setAdapter(mPagerAdapter);
        mtabMenu.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        mRcya = mPagerAdapter.getRecyView().get(0);
        mRcyb = mPagerAdapter.getRecyView().get(1);
        mRcyc = mPagerAdapter.getRecyView().get(2);

        mAData = new ArrayList<>();
        mBData = new ArrayList<>();
        mCData = new ArrayList<>();
        mAAdapter = new InComeAdapter(this, mAData);
        mBAdapter = new InComeAdapter(this, mBData);
        mCAdapter = new InComeAdapter(this, mCData);
        // Only the third tab formats amounts as money instead of coins.
        mCAdapter.setType(1);
        mRcya.setAdapter(mAAdapter);
        mRcyb.setAdapter(mBAdapter);
        mRcyc.setAdapter(mCAdapter);


        mAdapters = new InComeAdapter[]{mAAdapter, mBAdapter, mCAdapter};

        mDatas = new ArrayList<>();
        mDatas.add(mAData);
        mDatas.add(mBData);
        mDatas.add(mCData);
    }

    @Override
    public void showIncomeData(IncomeResult result) {
        if (ResultUtil.checkCode(this, result)) {
            mCurrentMoney = result.getData().getMoney();
            int coins = result.getData().getCoins();
            int yesterdayMoneyConvert = result.getData().getYesterdayMoneyConvert();
            //钱
            mtvCurrentMoney.setText(NumberUtil.getMoneyNumber(result.getData().getMoney()) + "元");
            //总提现
            mtvTotalWithdraw.setText(NumberUtil.getMoneyNumber(result.getData().getTotalWithdraw()) + "元");
            //昨日收益
            mtvGoldIncome.setText("" + coins);
            //昨日徒弟贡献
            mtvMoneyIncome.setText(NumberUtil.getMoneyNumber(result.getData().getYesterdayMoneyEarn()));
            //昨日兑换 描述

            StringBuilder desc = new StringBuilder();
            // After the heading and a space: 0 coins adds the zero line; 500 coins with convert 0
            // adds the not-yet-converted note; 500 coins with convert above 0 adds 500, the coin
            // label, the formatted amount and the yuan sign; a negative value adds nothing before
            // the newline.
            desc.append("昨日最后金币(转)零钱清算");
            desc.append(" ");
            if (coins == 0) {
                //0金币=0.00元
                desc.append("0金币=0.00元");
            } else if (coins > 0) {
                if (yesterdayMoneyConvert == 0) {
                    desc.append("尚未转化");
                } else if (yesterdayMoneyConvert > 0) {
                    desc.append(coins);
                    desc.append("金币=");
                    desc.append(NumberUtil.getMoneyNumber(yesterdayMoneyConvert));
                    desc.append("元");
                }
            }
            desc.append("\n");
            desc.append("金币转换汇率受每日广告收益影响(上下有浮动)");
            mtvReteDesc.setText(desc.toString());

            int type = result.getData().getType();
            List<IncomeShowItemBeen> items = result.getData().getItems();
            // The reply's type picks the tab, so it must be 0, 1 or 2; marking it stops
            // onPageSelected from requesting it again.
            mLoaded[type] = true;
            addData(type, items);
        }
    }

    /**
     * Replaces the tab's rows, so a second response for the same type shows them once. A null
     * items list leaves the tab unchanged.
     */
    private void addData(int type, List<IncomeShowItemBeen> items) {
        if (items == null) return;

        mDatas.get(type).clear();
        mDatas.get(type).addAll(items);
        mAdapters[type].notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab 0 was already requested in init, so it is only requested again here if no reply for
        // it has been shown.
        if (!mLoaded[position]) {
            getIncomeItemData(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
