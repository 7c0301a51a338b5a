/*
 * Binds each channel's name into a row. The row at mCheckPosition is drawn red and bold, and every
 * other row dark grey and normal weight. Callers read the current choice back with
 * getCheckPosition, for example to reload the feed for that channel.
 */
package com.evritro.ttz.qxz.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.ttz.R;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.ChannelItemBeen;

import java.util.List;

/**
 * Channel strip of the article feed. The adapter keeps the checked channel itself: a tap checks
 * the row, redraws the strip and then reports the position. The list is held by reference.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    Context mContext;
    /**
     * The caller's list itself. Changing it shows only after a notify call, and it must not be
     * null because getItemCount reads its size.
     */
    List<ChannelItemBeen> mData;
    OnItemClickListener onItemClickListener;
    /**
     * The first channel is checked until the user taps another one.
     */
    int mCheckPosition = 0;

    public ChannelAdapter(Context context, List<ChannelItemBeen> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCheckPosition() {
        return mCheckPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvChannel.setText(mData.get(position).getName());
        // Both branches set colour and weight, because recycled holders keep the look of their
        // last row.
        if (position == mCheckPosition) {
            holder.tvChannel.setTextColor(Color.parseColor("#f03e3e"));
            // Fake bold is set on the TextView's own paint, so it affects only this row's text.
            holder.tvChannel.getPaint().setFakeBoldText(true);
        } else {
            holder.tvChannel.setTextColor(Color.parseColor("#333333"));
            holder.tvChannel.getPaint().setFakeBoldText(false);
        }
        // A new listener is set on every bind and captures the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckPosition = position;
                // Rebinds all rows, so the old checked row loses its highlight, before the
                // listener is told.
                notifyDataSetChanged();
                // The listener is optional. Without it a tap still moves the highlight.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvChannel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChannel = (TextView) itemView.findViewById(R.id.tv_channel);
        }
    }
}
