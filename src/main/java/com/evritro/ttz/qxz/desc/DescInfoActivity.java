/*
 * Screen showing a list of records with a total count and a valid count. onCreate inflates the
 * layout, binds views with ButterKnife, then init builds the list and asks DescInfoPresent for
 * data. The presenter calls showDescInfo back with the parsed result, which replaces the list
 * contents and updates both counts. init must run after ButterKnife.bind because it uses the bound
 * views.
 */
package com.evritro.ttz.qxz.desc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.been.DescInfoItemBeen;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.DescInfoResult;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

public class DescInfoActivity extends BaseActivity implements IDescInfoView {

    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.tv_total_desc_count)
    TextView mtvTotalDescCount;
    @BindView(R.id.tv_valid_desc_count)
    TextView mtvValidDescCount;
    @BindView(R.id.recy_record)
    RecyclerView mRecy;

    /**
     * Backing list shared with mAdapter; showDescInfo mutates it in place, so the adapter sees
     * changes without being recreated.
     */
    List<DescInfoItemBeen> mDatas;
    DescInfoRecordAdapter mAdapter;

    DescInfoPresent mPresent;

    public static void start(Context context) {
        Intent intent = new Intent(context, DescInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mtvTitle.setText("徒弟详情");

        mDatas = new ArrayList<>();
        mAdapter = new DescInfoRecordAdapter(this, mDatas);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mRecy.setAdapter(mAdapter);

        mPresent = new DescInfoPresent();
        // attachView must come before getDescInfo, because the presenter calls getView() as soon
        // as the request starts.
        mPresent.attachView(this);

        // The request body is a new BaseRequest serialized to JSON; the presenter parses it back
        // into a string map.
        mPresent.getDescInfo(JSON.toJSONString(new BaseRequest()));
    }


    @OnClick(R.id.iv_back)
    void back() {
        this.finish();
    }

    @Override
    public void showDescInfo(DescInfoResult result) {
        // Nothing changes unless ResultUtil.checkCode accepts the result. A null item list leaves
        // the list empty instead of failing. The counts are turned into text by concatenation, so
        // a total of 3 displays as "3".
        if (ResultUtil.checkCode(this, result)) {
            mDatas.clear();
            List<DescInfoItemBeen> items = result.getData().getItems();
            if (items != null) {
                mDatas.addAll(items);
            }
            mAdapter.notifyDataSetChanged();
            mtvTotalDescCount.setText(result.getData().getTotalDesc() + "");
            mtvValidDescCount.setText(result.getData().getValidDesc() + "");
        }
    }
}
