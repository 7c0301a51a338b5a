/*
 * Binds an ADOnePictureViewHolder's title and picture fields to the views with those ids in the
 * row view, and sets them back to null on unbind.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticleAdapter$ADOnePictureViewHolder_ViewBinding<T extends ArticleAdapter.ADOnePictureViewHolder> implements Unbinder {
  protected T target;

  public ArticleAdapter$ADOnePictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivPicture = null;

    this.target = null;
  }
}
