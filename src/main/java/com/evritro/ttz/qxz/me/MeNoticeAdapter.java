/*
 * Shows a list of notice items in a RecyclerView. Each row is inflated from one layout, and its
 * holder fields are filled through ButterKnife. On bind, a row gets the item's title, its content
 * rendered from HTML, and an image whose visibility depends on the item's action type. A click on
 * a row is passed to an optional listener as the row's current adapter position.
 */
package com.evritro.ttz.qxz.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.NoticeItemBeen;

import java.util.List;

public class MeNoticeAdapter extends RecyclerView.Adapter<MeNoticeAdapter.ViewHolder> {


    Context context;
    /**
     * The constructor stores the caller's list itself. Changes the caller makes to that list
     * appear here once the adapter is notified.
     */
    List<NoticeItemBeen> data;
    OnItemClickListener onItemClickListener;


    public MeNoticeAdapter(Context context, List<NoticeItemBeen> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qxz_me_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new listener is attached on every bind. It reads the row's position when clicked, so
        // an item inserted or removed before it since the bind does not shift the index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // Clicks do nothing until a listener is set, nor on a row that has left the list.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
        // Action type 1000 hides the image with INVISIBLE rather than GONE. The image keeps its
        // space, so the title and content stay where they are in every row.
        if (data.get(position).getActionType() == 1000) {
            holder.ivBlackBack.setVisibility(View.INVISIBLE);
        } else {
            holder.ivBlackBack.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(data.get(position).getTitle());
        // The content is parsed as HTML, so markup in the server text shows as styled text rather
        // than raw tags.
        holder.tvContent.setText(Html.fromHtml(data.get(position).getContent()));
    }


    @Override
    public int getItemCount() {
        // The count always follows the list's current size.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView ivBlackBack;


        public ViewHolder(View view) {
            super(view);
            // Fills tvTitle, tvContent and ivBlackBack from the row view through the generated
            // binding class.
            ButterKnife.bind(this, view);
        }
    }
}
