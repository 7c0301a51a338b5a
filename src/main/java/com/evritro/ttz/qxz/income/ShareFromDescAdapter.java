/*
 * Shows share-income entries in a RecyclerView, one row per entry with a 1-based number, title,
 * nickname, amount and a round portrait loaded by Glide. The list is kept by reference, so
 * getItemCount and onBindViewHolder both read its current contents.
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
import com.evritro.ttz.entity.been.ShareDescIncomeItemBeen;

import java.util.List;

public class ShareFromDescAdapter extends RecyclerView.Adapter<ShareFromDescAdapter.ViewHolder>{
    Context mContext;
    List<ShareDescIncomeItemBeen> data;

    public ShareFromDescAdapter(Context context,List<ShareDescIncomeItemBeen> data){
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching; RecyclerView adds them to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qxz_share_from_desc_income,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareDescIncomeItemBeen been = data.get(position);
        // The first entry, at position 0, is shown as "1".
        holder.tvPosition.setText(String.valueOf(position+1));
        holder.tvTitle.setText(been.getTitle());
        holder.tvName.setText(been.getNick());
        // Unlike the other income adapters, the amount is shown as returned by getMoney, with only
        // the currency sign prepended.
        holder.tvMoney.setText("￥"+been.getMoney());
        // Glide ties the request to mContext and to ivHead, so a recycled holder's earlier image
        // request for that view is replaced; circle options come from the application instance.
        Glide.with(mContext).load(been.getPortrait()).apply(MyApplication.getInstance().getCircleOptions()).into(holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition;
        TextView tvTitle;
        ImageView ivHead;
        TextView tvName;
        TextView tvMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            // bind assigns all five fields through the generated binding class, which runs each
            // lookup by resource id.
            ButterKnife.bind(this,itemView);
        }
    }
}
