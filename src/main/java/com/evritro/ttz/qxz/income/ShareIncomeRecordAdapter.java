/*
 * Lists share-income records in a RecyclerView, filling each inflated row with a 1-based number,
 * the time, the title and an amount formatted by NumberUtil behind a currency sign. Rows are built
 * in onCreateViewHolder and refilled for each position in onBindViewHolder.
 */
package com.evritro.ttz.qxz.income;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.ShareIncomeItemBeen;
import com.evritro.ttz.utils.NumberUtil;

import java.util.List;

public class ShareIncomeRecordAdapter extends RecyclerView.Adapter<ShareIncomeRecordAdapter.ViewHolder>{
    Context mContext;
    List<ShareIncomeItemBeen> data;

    public ShareIncomeRecordAdapter(Context context, List<ShareIncomeItemBeen> data){
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qxz_share_income,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareIncomeItemBeen been = data.get(position);
        // Row numbers start at 1, so position 2 shows "3".
        holder.tvPosition.setText(String.valueOf(position+1));
        holder.tvTime.setText(been.getTime());
        holder.tvTitle.setText(been.getTitle());
        // The amount is formatted by NumberUtil.getMoneyNumber before the currency sign is
        // prepended.
        holder.tvMoney.setText("￥"+NumberUtil.getMoneyNumber(been.getMoney()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition;
        TextView tvTime;
        TextView tvTitle;
        TextView tvMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            // bind fills the four fields through the generated binding class; its Unbinder is
            // discarded.
            ButterKnife.bind(this,itemView);
        }
    }
}
