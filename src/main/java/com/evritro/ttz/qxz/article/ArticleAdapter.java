/*
 * Shows a list of articles in a RecyclerView, choosing one of four row layouts by each article's
 * style number. getItemViewType passes the style straight through. onCreateViewHolder inflates the
 * matching layout into a holder that ButterKnife fills. onBindViewHolder casts the holder back by
 * the same number and sets the title, the source line, the tip and any pictures, loaded with
 * Glide. The top-title flag is read when a row is bound, while the click listener is read when a
 * row is clicked.
 */
package com.evritro.ttz.qxz.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.ArticleBeen;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is held, not copied, and every position given to the bind and type methods
     * indexes straight into it.
     */
    List<ArticleBeen> mDatas;
    Context mContext;
    /**
     * After setTopTitle sets this, every row bound afterwards gets the TOP_TITLE prefix; nothing
     * in this class sets it back to false.
     */
    boolean isTop=false;
    /**
     * The prefix is rendered through Html.fromHtml, so the font tag shows as red text rather than
     * as literal markup.
     */
    static String TOP_TITLE="<font color='red' font-weight='bold' >[置顶]</font>";
    //无图
    final static int TYPE_NO_PICTURE = 0;
    /**
     * These numbers must equal the values returned by ArticleBeen.getStyle, because
     * getItemViewType returns that value unchanged and both switches below key on it.
     */
    final static int TYPE_ONE_SMALL_PICTURE = 1;
    final static int TYPE_ONE_PICTURE = 2;
    final static int TYPE_THREE_PICTURE = 3;
    public ArticleAdapter(Context context, List<ArticleBeen> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }
    /**
     * The adapter is not notified here, so rows already on screen keep plain titles until they are
     * rebound.
     */
    public void setTopTitle(){
        isTop=true;
    }
    /**
     * A null listener means clicks do nothing. Setting it later still reaches rows that are
     * already bound.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each layout is inflated with attachToRoot false, because RecyclerView adds the row to
        // parent itself.
        switch (viewType) {
            case TYPE_NO_PICTURE:
                holder = new NoPictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_article_no_picture, parent, false));
                break;
            case TYPE_ONE_SMALL_PICTURE:
                holder  = new OneSmallPictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_article_one_small_picture, parent, false));
                break;
            case TYPE_ONE_PICTURE:
                holder = new OnePictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_article_one_picture, parent, false));
                break;
            case TYPE_THREE_PICTURE:
                holder = new ThreePictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_article_three_picture, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView hands over a holder created for this same view type, which is what makes
        // the casts below match.
        final int viewType = getItemViewType(position);
        // Every bind replaces the listener, so a recycled row reports the position of the article
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        switch (viewType) {
            case TYPE_NO_PICTURE:
                bindNoPicture((NoPictureViewHolder) holder, position);
                break;
            case TYPE_ONE_SMALL_PICTURE:
                bindOneSmallPicture((OneSmallPictureViewHolder) holder, position);
                break;
            case TYPE_ONE_PICTURE:
                bindOnePicture((OnePictureViewHolder) holder, position);
                break;
            case TYPE_THREE_PICTURE:
                bindThreePicture((ThreePictureViewHolder) holder, position);
                break;
        }
    }

    private void bindNoPicture(NoPictureViewHolder holder, int position) {
        ArticleBeen model = mDatas.get(position);
        // With the flag set, the prefix and the title are parsed together as HTML, so any markup
        // in the title is rendered too; without it the title is shown as plain text.
        if(isTop){
            String title=TOP_TITLE+model.getTitle();
            holder.tvTitle.setText(Html.fromHtml(title));
        }else{
            holder.tvTitle.setText(model.getTitle());
        }
        holder.tvSource.setText(model.getSource()+" "+model.getPubTime());
        // A null tip falls back to a fixed price text, while an empty tip is shown empty.
        holder.tvTip.setText(model.getTip()==null? "点击单价:0.2元":model.getTip());
    }
    /**
     * Handles text the same way as bindNoPicture; only the first image URL is used, even when the
     * article has more.
     */
    private void bindOnePicture(OnePictureViewHolder holder, int position) {
        ArticleBeen model = mDatas.get(position);
        if(isTop){
            String title=TOP_TITLE+model.getTitle();
            holder.tvTitle.setText(Html.fromHtml(title));
        }else{
            holder.tvTitle.setText(model.getTitle());
        }
        holder.tvSource.setText(model.getSource()+" "+model.getPubTime());
        holder.tvTip.setText(model.getTip()==null? "点击单价:0.2元":model.getTip());
        List<String> list= model.getImages();
        // With no images the ImageView is cleared, so a recycled row keeps no picture from an
        // earlier article.
        if(list!=null&&list.size()>=1){
            Glide.with(mContext).load(model.getImages().get(0)).into(holder.ivPicture);
        }else{
            Glide.with(mContext).clear(holder.ivPicture);
        }
    }
    /**
     * Does the same as bindOnePicture, but for the holder inflated from the small one-picture
     * layout.
     */
    private void bindOneSmallPicture(OneSmallPictureViewHolder holder, int position) {
        ArticleBeen model = mDatas.get(position);
        if(isTop){
            String title=TOP_TITLE+model.getTitle();
            holder.tvTitle.setText(Html.fromHtml(title));
        }else{
            holder.tvTitle.setText(model.getTitle());
        }
        holder.tvSource.setText(model.getSource()+" "+model.getPubTime());
        holder.tvTip.setText(model.getTip()==null? "点击单价:0.2元":model.getTip());
        List<String> list= model.getImages();
        if(list!=null&&list.size()>=1){
            Glide.with(mContext).load(model.getImages().get(0)).into(holder.ivPicture);
        }else{
            Glide.with(mContext).clear(holder.ivPicture);
        }
    }
    /**
     * Worked case: with two image URLs, slots one and two load them and slot three stays cleared;
     * with a null or empty list, all three slots stay cleared.
     */
    private void bindThreePicture(ThreePictureViewHolder holder, int position) {
        ArticleBeen model = mDatas.get(position);
        if(isTop){
            String title=TOP_TITLE+model.getTitle();
            holder.tvTitle.setText(Html.fromHtml(title));
        }else{
            holder.tvTitle.setText(model.getTitle());
        }
        holder.tvSource.setText(model.getSource()+" "+model.getPubTime());
        holder.tvTip.setText(model.getTip()==null? "点击单价:0.2元":model.getTip());
        List<String> list= model.getImages();
        // All three slots are cleared first, so a recycled row keeps no picture from an earlier
        // article in the slots this one leaves empty.
        Glide.with(mContext).clear(holder.ivPictureOne);
        Glide.with(mContext).clear(holder.ivPictureTwo);
        Glide.with(mContext).clear(holder.ivPictureThree);
        if(list!=null&&list.size()>=1){
            // Images fill the slots in order, and the early returns stop at the first missing one.
            Glide.with(mContext).load(model.getImages().get(0)).into(holder.ivPictureOne);
        }else{
            return;
        }
        if(list!=null&&list.size()>=2){
            Glide.with(mContext).load(model.getImages().get(1)).into(holder.ivPictureTwo);
        }else{
            return;
        }
        if(list!=null&&list.size()>=3){
            Glide.with(mContext).load(model.getImages().get(2)).into(holder.ivPictureThree);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only styles 0 to 3 have a case in onCreateViewHolder, so the data must carry only those
        // styles.
        return mDatas.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder for style 0; ButterKnife.bind in its constructor fills the three text fields from
     * the row view by id.
     */
    static class NoPictureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTip;
        public NoPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class OnePictureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTip;
        ImageView ivPicture;

        public OnePictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class OneSmallPictureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTip;
        ImageView ivPicture;

        public OneSmallPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The holder for style 3; bindThreePicture fills its image slots in order, one for each
     * available URL.
     */
    static class ThreePictureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTip;
        ImageView ivPictureOne;
        ImageView ivPictureTwo;
        ImageView ivPictureThree;
        public ThreePictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }   static class ADOnePictureViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivPicture;

        public ADOnePictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
