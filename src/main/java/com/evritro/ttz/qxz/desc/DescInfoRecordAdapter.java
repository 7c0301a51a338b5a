/*
 * RecyclerView adapter that renders one row per DescInfoItemBeen from the list passed in, stored
 * without a copy. The caller keeps the same List and calls notifyDataSetChanged after changing it,
 * as DescInfoActivity does. Each row shows a 1-based index, phone, status, time, money and a
 * circle-cropped portrait loaded through Glide. The divider is hidden on the last row.
 */
package com.evritro.ttz.qxz.desc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.entity.been.DescInfoItemBeen;

import java.util.List;

public class DescInfoRecordAdapter extends RecyclerView.Adapter<DescInfoRecordAdapter.ViewHolder> {

    Context context;
    List<DescInfoItemBeen> data;


    public DescInfoRecordAdapter(Context context, List<DescInfoItemBeen> list){
        this.context = context;
        this.data = list;
    }

    @Override
    public DescInfoRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DescInfoRecordAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_desc_info, parent, false));
    }

    @Override
    public void onBindViewHolder(DescInfoRecordAdapter.ViewHolder holder, int position) {
        DescInfoItemBeen bean = data.get(position);
        // The displayed index is 1-based: position 0 shows "1".
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvPhone.setText(bean.getPhone());
        holder.tvState.setText(bean.getStatus());
        // One exact status string gets a highlight color and every other status gets the default
        // color. Both branches must set a color, because a recycled holder otherwise keeps the
        // previous row's color.
        if (bean.getStatus().equals("尚未提现")) {
            holder.tvState.setTextColor(Color.parseColor("#f78311"));
        } else {
            holder.tvState.setTextColor(Color.parseColor("#646464"));
        }
        holder.tvTime.setText(bean.getTime());
        // Money is shown after a currency sign, so a money value of 5 displays as ￥5.
        holder.tvMoney.setText("￥" + bean.getMoney());

        // Only the last row hides its divider. The VISIBLE branch is needed because a holder
        // recycled from a former last row would otherwise stay hidden. With 3 items, positions 0
        // and 1 show the divider and position 2 hides it.
        if (position != data.size()-1) {
            holder.viewLine.setVisibility(View.VISIBLE);
        }else {
            holder.viewLine.setVisibility(View.GONE);
        }

        // Glide loads the portrait into ivHead with the app-wide circle options, and it replaces
        // any earlier request on a recycled ImageView.
        Glide.with(context)
                .load(bean.getPortrait())
                .apply(MyApplication.getInstance().getCircleOptions())
                .into(holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields once per holder, so
     * onBindViewHolder can use them directly on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.view_line)
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
