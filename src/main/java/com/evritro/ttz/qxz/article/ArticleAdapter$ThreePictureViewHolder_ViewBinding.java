/*
 * Connects a ThreePictureViewHolder to its row layout by looking up its title, source and tip text
 * views and three image views by id, so ArticleAdapter can fill them when a row is bound. unbind
 * nulls all six fields and then the stored holder, and it throws if called again.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticleAdapter$ThreePictureViewHolder_ViewBinding<T extends ArticleAdapter.ThreePictureViewHolder> implements Unbinder {
  protected T target;

  public ArticleAdapter$ThreePictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Each image slot has its own required id, so the layout must provide all three even when an
    // article carries fewer images.
    target.ivPictureOne = Utils.findRequiredViewAsType(source, R.id.iv_picture_one, "field 'ivPictureOne'", ImageView.class);
    target.ivPictureTwo = Utils.findRequiredViewAsType(source, R.id.iv_picture_two, "field 'ivPictureTwo'", ImageView.class);
    target.ivPictureThree = Utils.findRequiredViewAsType(source, R.id.iv_picture_three, "field 'ivPictureThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSource = null;
    target.tvTip = null;
    target.ivPictureOne = null;
    target.ivPictureTwo = null;
    target.ivPictureThree = null;

    this.target = null;
  }
}
