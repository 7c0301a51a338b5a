/*
 * Renders withdrawal records as list rows, each showing amount and time plus either a retry
 * container or a status text, chosen by the record's showBtn flag. The list is the one passed in
 * by the activity and is read directly, so item count and content follow that list once
 * notifyDataSetChanged is called. Retry taps are forwarded with the row's position to an optional
 * listener.
 */
package com.evritro.ttz.me.withdrawrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.WithDrawRecordBeen;
import com.evritro.ttz.utils.NumberUtil;

import java.util.List;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<WithDrawRecordAdapter.ViewHolder> {


    Context mContext;
    List<WithDrawRecordBeen> mData;
    OnWithdrawListener onWithdrawListener;

    public void setOnWithdrawListener(OnWithdrawListener onWithdrawListener) {
        this.onWithdrawListener = onWithdrawListener;
    }

    public WithDrawRecordAdapter(Context mContext, List<WithDrawRecordBeen> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the row proper layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WithDrawRecordBeen been = mData.get(position);
        holder.tvMoney.setText(NumberUtil.getMoneyNumber(been.getMoney()));
        holder.tvTime.setText(been.getTime());
        // Both branches set both views, which matters because holders are recycled; setting only
        // one would leave a reused row showing the previous record's state.
        if(been.isShowBtn()){
            holder.viewWithdraw.setVisibility(View.VISIBLE);
            holder.tvState.setVisibility(View.GONE);
        }else{
            holder.viewWithdraw.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.VISIBLE);
        }
        // The status text is set in both cases, even when the view is hidden.
        holder.tvState.setText(been.getStatusText());
        // A new listener replaces the one from the holder's previous record on every bind;
        // position is the index at bind time.
        holder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(onWithdrawListener != null){
                   onWithdrawListener.onWithdraw(position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Fields are package-private so the binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        TextView tvMoney;

        TextView tvState;

        View viewWithdraw;

        Button btnWithdraw;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields from itemView through the matching view binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnWithdrawListener {
        void onWithdraw(int position);
    }
}
