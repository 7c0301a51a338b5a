/*
 * Fills a NoPictureViewHolder's title, source and tip fields with the matching text views from its
 * row layout, and clears them again on unbind.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticleAdapter$NoPictureViewHolder_ViewBinding<T extends ArticleAdapter.NoPictureViewHolder> implements Unbinder {
  protected T target;

  public ArticleAdapter$NoPictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view there is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSource = null;
    target.tvTip = null;

    this.target = null;
  }
}
