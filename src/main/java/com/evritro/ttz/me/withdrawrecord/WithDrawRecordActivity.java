/*
 * Shows the user's withdrawal history as a list and lets them retry a withdrawal from a row. On
 * creation it binds views, attaches a RecordPresent and immediately requests the history with a
 * default BaseRequest; a valid reply replaces the contents of the list shared with the adapter. A
 * row's retry button opens a confirmation dialog, and confirming sends a retry request carrying
 * that row's key. A successful retry triggers a fresh history load so the list shows the updated
 * records.
 */
package com.evritro.ttz.me.withdrawrecord;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.been.WithDrawRecordBeen;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.RewithdrawRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawRecordResult;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordActivity extends BaseActivity implements IRecordView,
        WithDrawRecordAdapter.OnWithdrawListener {


    RecyclerView mRcyRecord;

    TextView mtvTitle;
    TextView mtvTips;
    TextView mtvMoreTips;

    WithDrawRecordAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place (clear,
     * addAll) rather than reassigned, or the adapter would keep showing the old list.
     */
    List<WithDrawRecordBeen> mData;
    RecordPresent mPresent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        // Binding fills the view fields before init() uses them; running init() first would
        // dereference null views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mData=new ArrayList<>();
        mPresent = new RecordPresent();
        // Attached before any request, because the presenter calls getView() as soon as a request
        // starts.
        mPresent.attachView(this);
        mtvTitle.setText("提现记录");
        mRcyRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new WithDrawRecordAdapter(this,mData);
        mRcyRecord.setAdapter(mAdapter);

        mPresent.getRecordData(JSON.toJSONString(new BaseRequest()));

        // The extra hint is set only when the constant has text, and its HTML is rendered as
        // styled text.
        if(!TextUtils.isEmpty(Constant.WITHDRAW_REMARK_MORE)){
            mtvMoreTips.setText(Html.fromHtml(Constant.WITHDRAW_REMARK_MORE));
        }

        // Rows call onWithdraw through this listener; with no listener the adapter ignores retry
        // taps.
        mAdapter.setOnWithdrawListener(this);
    }

    private void copyContent(String text) {
        AppUtils.copy(text, this);
        showToast("公众号已复制");
    }

    private SpannableString getNormalSpan(String text) {
        return new SpannableString(text);
    }

    private SpannableString getRedSpan(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#f03e3e")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the attachView call in init().
        mPresent.detachView();
    }

    /**
     * Invoked by the view binding class when the back icon is clicked.
     */
    void back() {
        finish();
    }

    @Override
    public void showRecordView(WithDrawRecordResult result) {
        // Only a result that passes checkCode changes the list: a reply with 3 records replaces
        // whatever was shown with exactly those 3 and refreshes every row.
        if(ResultUtil.checkCode(this,result)){
            mData.clear();
            mData.addAll(result.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showReWithdrawResult(BaseResult baseResult) {
        if(ResultUtil.checkCode(this,baseResult)){
            // A successful retry reloads the full history with the same default request used at
            // start.
            mPresent.getRecordData(JSON.toJSONString(new BaseRequest()));
        }
    }

    @Override
    public void onWithdraw(final int position) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("是否重新提现?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String key=mData.get(position).getKey();
                        RewithdrawRequest request=new RewithdrawRequest();
                        request.setKey(key);
                        mPresent.reWithdraw(JSON.toJSONString(request));
                    }
                })
                .setNegativeButton("否",null)
                .show();
    }
}
