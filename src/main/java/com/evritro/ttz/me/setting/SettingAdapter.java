/*
 * RecyclerView adapter for the settings menu with two kinds of row, chosen per item: a row with a
 * title and a tip, or an empty spacer row. The view type is derived from the item itself. Each
 * bound row forwards clicks by position to the single OnItemClickListener that the activity sets.
 */
package com.evritro.ttz.me.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.SettingMenuBeen;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Held as given; getItemCount and every bind read this list directly.
     */
    List<SettingMenuBeen> mData;
    OnItemClickListener onItemClickListener;

    public SettingAdapter(Context context, List<SettingMenuBeen> list) {
        mContext = context;
        mData = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from items that have a menu title; any other type gets the blank layout.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting, parent, false));
        } else {
            return new BlankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_blank, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row, spacers included, gets a listener carrying the position it was bound at, so
        // the listener decides what a spacer click means.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setOnItemClickListener is called are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // Only titled rows are cast to ViewHolder; spacer holders have no views to fill.
        if (getItemViewType(position) == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SettingMenuBeen entity = mData.get(position);
            viewHolder.tvMenu.setText(entity.getMenu());
            viewHolder.tvMenuTip.setText(entity.getTips());
        }
    }

    @Override
    public int getItemViewType(int position) {
        SettingMenuBeen bean = mData.get(position);
        // Empty or null titles give type 1, for example the "" entries at indices 1 and 4 built by
        // SettingPresent.getMenu.
        if (TextUtils.isEmpty(bean.getMenu())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_menu)
        TextView tvMenu;
        @BindView(R.id.tv_menu_tip)
        TextView tvMenuTip;
        @BindView(R.id.iv_item_more)
        ImageView ivMore;
    }

    /**
     * Holds the spacer row layout and binds nothing.
     */
    static class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
