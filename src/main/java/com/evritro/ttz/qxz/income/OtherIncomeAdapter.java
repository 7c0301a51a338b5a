/*
 * Shows a list of income entries in a RecyclerView, one inflated row per entry, with a 1-based row
 * number, the content, the time and a currency-prefixed amount formatted by NumberUtil. The list
 * is kept by reference and the item count follows its size.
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
import com.evritro.ttz.entity.been.OtherIncomeItemBeen;
import com.evritro.ttz.utils.NumberUtil;

import java.util.List;

public class OtherIncomeAdapter  extends RecyclerView.Adapter<OtherIncomeAdapter.ViewHolder>{
    Context mContext;
    List<OtherIncomeItemBeen> data;

    public OtherIncomeAdapter(Context context, List<OtherIncomeItemBeen> data){
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only lends layout params here; RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qxz_other_income,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OtherIncomeItemBeen been = data.get(position);
        // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(been.getContent());
        holder.tvTime.setText(been.getTime());
        // The amount goes through NumberUtil.getMoneyNumber before the currency sign is prefixed.
        holder.tvMoney.setText("￥" + NumberUtil.getMoneyNumber(been.getMoney()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition;
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            // bind fills the four fields through the generated ViewHolder_ViewBinding; the
            // returned Unbinder is not kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this,itemView);
        }
    }
}
