/*
 * Lists income records for one tab, one inflated row per item. It keeps the given list by
 * reference, so its owner changes rows by editing that list and calling notifyDataSetChanged. The
 * type field picks the amount format: 1 shows money, any other value shows coins.
 */
package com.evritro.ttz.me.income;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.IncomeShowItemBeen;
import com.evritro.ttz.utils.DateUtil;
import com.evritro.ttz.utils.NumberUtil;

import java.util.List;

public class InComeAdapter extends RecyclerView.Adapter<InComeAdapter.ItemViewHolder> {
    Context mContext;
    List<IncomeShowItemBeen> mData;

    /**
     * Defaults to coins; it is read on every bind, so set it before rows are shown.
     */
    int type = 0;

    public InComeAdapter(Context context, List<IncomeShowItemBeen> data) {
        mContext = context;
        mData = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // For coin 150, type 0 shows a plus sign, 150 and the coin label, while type 1 shows a
        // plus sign, NumberUtil's money form of 150 and the yuan label.
        IncomeShowItemBeen been = mData.get(position);
        if (type == 1) {
            holder.tvGold.setText("+" + NumberUtil.getMoneyNumber(been.getCoin()) + " 元");
        } else {
            holder.tvGold.setText("+" + been.getCoin() + " 金币");
        }
        holder.tvTitle.setText(been.getName());
        holder.tvTime.setText(DateUtil.getYMDHMDate(been.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds a row's three text views, bound from the row layout in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvGold;
        TextView tvTime;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
