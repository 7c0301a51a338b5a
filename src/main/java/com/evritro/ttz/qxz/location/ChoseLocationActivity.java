/*
 * Shows a list of regions from the server along with the current one, and lets the user pick a
 * region that has no sub-entries as their new location. onCreate inflates the layout and binds the
 * views, then init sets up the adapter over the shared mLocalList, attaches a LocationPresent and
 * asks it for the full list. The presenter reports back through showAllCity and showUpdateResult.
 * When an update succeeds, the screen posts a ChangeLocalEvent on the default EventBus and closes
 * itself.
 */
package com.evritro.ttz.qxz.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.LocalItem;
import com.evritro.ttz.entity.event.ChangeLocalEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.UpdateLocalCityRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LocalListResult;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地区
 */

public class ChoseLocationActivity extends BaseActivity implements ILocationView, OnItemClickListener {

    TextView mtvTitle;
    TextView mtvCurrentCity;
    RecyclerView mRcy;

    LocationAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place, and
     * notifyDataSetChanged then makes the change visible.
     */
    List<LocalItem> mLocalList;

    LocationPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_city);
        // Binding must come before init, because init uses mtvTitle and mRcy straight away.
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChoseLocationActivity.class);
        context.startActivity(intent);
    }

    void back() {
        finish();
    }

    private void init() {
        mtvTitle.setText("切换地区");
        mLocalList = new ArrayList<>();
        mAdapter = new LocationAdapter(this, mLocalList);
        mAdapter.setOnItemClickListener(this);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        mRcy.setAdapter(mAdapter);
        mPresent = new LocationPresent();
        // The view must be attached before getAllCity runs, because the presenter calls
        // getView().showLoadingView() at once.
        mPresent.attachView(this);
        BaseRequest request = new BaseRequest();
        // The request object is turned into a JSON string here, and the presenter parses it back
        // into a string map for the request body.
        mPresent.getAllCity(JSON.toJSONString(request));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's callbacks find a null view and skip all UI work for
        // requests that are still running.
        mPresent.detachView();
    }

    @Override
    public void showAllCity(LocalListResult result) {
        // Nothing on screen changes unless ResultUtil.checkCode accepts the result.
        if (ResultUtil.checkCode(this, result)) {
            mtvCurrentCity.setText("当前定位地区" + " " + result.getData().getCurrent().getName());
            mLocalList.clear();
            List<LocalItem> list = result.getData().getAll();
            if (list.size() != 0) {
                for (LocalItem item : list) {
                    // Every top-level item from the server is flagged as a province before it is
                    // shown.
                    item.setProvince(true);
                }
                mLocalList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showUpdateResult(BaseResult result) {
        if (ResultUtil.checkCode(this, result)) {
            showToast("更新成功");
            EventBus.getDefault().post(new ChangeLocalEvent());
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        LocalItem item = mLocalList.get(position);
        // Only leaf items, whose subs are null or empty, send an update, and clicking an item that
        // has sub-entries does nothing here.
        if (item.getSubs() == null || item.getSubs().size() == 0) {
            UpdateLocalCityRequest updateLocalCityRequest = new UpdateLocalCityRequest();
            updateLocalCityRequest.setUri(item.getUri());
            mPresent.updateCity(JSON.toJSONString(updateLocalCityRequest));
        }
    }
}
