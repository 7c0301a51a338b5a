/*
 * Shows description-income records in a RecyclerView, one row per record, with its one-based rank,
 * time, nickname, money and a circle-cropped portrait. The list is the caller's own object, held
 * by reference. The caller changes that list and then calls notifyDataSetChanged, as
 * IncomeDetailActivity does when it clears and refills it.
 */
package com.evritro.ttz.qxz.income;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.entity.been.DescIncomeItemBeen;
import com.evritro.ttz.utils.NumberUtil;

import java.util.List;

public class DescIncomeRecordAdapter extends RecyclerView.Adapter<DescIncomeRecordAdapter.ViewHolder> {

    Context mContext;
    List<DescIncomeItemBeen> data;

    public DescIncomeRecordAdapter(Context context, List<DescIncomeItemBeen> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, while RecyclerView itself adds the row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qxz_desc_income, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DescIncomeItemBeen been = data.get(position);
        // Rank is one-based, so the item at position 0 shows "1" and position 4 shows "5".
        holder.tvPosition.setText(String.valueOf((position + 1)));
        holder.tvTime.setText(been.getTime());
        holder.tvName.setText(been.getNick());
        // The yuan sign is put in front of whatever NumberUtil.getMoneyNumber returns for the raw
        // money value.
        holder.tvMoney.setText("￥"+ NumberUtil.getMoneyNumber(been.getMoney()));
        Glide.with(mContext).load(been.getPortrait())
                .apply(MyApplication.getInstance().getCircleOptions())
                .into(holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition;
        TextView tvTime;
        TextView tvName;
        TextView tvMoney;
        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five view fields from itemView through the matching ViewHolder binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
