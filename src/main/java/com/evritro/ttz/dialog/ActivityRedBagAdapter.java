/*
 * Shows a list of red-bag activity entries in a RecyclerView, each with a title, HTML-formatted
 * content and one of two buttons. onCreateViewHolder inflates item_activity_red_bag, the
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder fills them from the entry
 * at that position. Both buttons hand the bound entry to the same OnActivityRedBagListener. mData
 * is the caller's list, read directly, so changes to it appear only after a notify call.
 */
package com.evritro.ttz.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;
import com.evritro.ttz.utils.OnMultiClickUtils;

import java.util.List;

public class ActivityRedBagAdapter extends RecyclerView.Adapter<ActivityRedBagAdapter.ViewHolder> {

    Context mContext;
    List<ActivityRedBagBeen> mData;
    OnActivityRedBagListener mListener;

    public ActivityRedBagAdapter(Context context, List<ActivityRedBagBeen> data, OnActivityRedBagListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
    }


    public ActivityRedBagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ActivityRedBagAdapter.ViewHolder(inflater.inflate(R.layout.item_activity_red_bag, parent, false));
    }

    public void onBindViewHolder(final ActivityRedBagAdapter.ViewHolder holder, int position) {
        final ActivityRedBagBeen been = mData.get(position);
        // actionType 1 shows the receive button, and any other value shows the go-receive button.
        // Both visibilities are set on every bind because holders are reused and keep the previous
        // item's state.
        if (been.getActionType() == 1) {
            holder.btnReceive.setVisibility(View.VISIBLE);
            holder.btnGoReceive.setVisibility(View.GONE);
            // The listener is replaced on each bind so the click passes the entry now shown, not
            // one from an earlier position.
            holder.btnReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the receive button also requires OnMultiClickUtils.isMultiClickClick()
                    // to return true before calling the listener.
                    if (OnMultiClickUtils.isMultiClickClick() && mListener != null) {
                        mListener.onClickButton(been);
                    }
                }
            });
        } else {
            holder.btnReceive.setVisibility(View.GONE);
            holder.btnGoReceive.setVisibility(View.VISIBLE);
            holder.btnGoReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickButton(been);
                    }
                }
            });
        }
        holder.tvTitle.setText(been.getTitle());

        holder.tvContent.setText(Html.fromHtml(been.getContent()));

    }

    public int getItemCount() {
        return mData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.btn_receive)
        Button btnReceive;
        @BindView(R.id.btn_go_receive)
        Button btnGoReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Called with the entry whose visible button was pressed, whichever of the two buttons it was.
     */
    public interface OnActivityRedBagListener {
        /**
         * 领取或者去分享
         *
         * @param been
         */
        void onClickButton(ActivityRedBagBeen been);

    }
}
