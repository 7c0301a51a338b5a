/*
 * Connects a OnePictureViewHolder to its row layout. The constructor stores the holder and looks
 * up three text views and one image view by id; unbind nulls those four fields and then the stored
 * holder.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticleAdapter$OnePictureViewHolder_ViewBinding<T extends ArticleAdapter.OnePictureViewHolder> implements Unbinder {
  protected T target;

  public ArticleAdapter$OnePictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSource = null;
    target.tvTip = null;
    target.ivPicture = null;

    this.target = null;
  }
}
