/*
 * Connects a OneSmallPictureViewHolder to its row layout, which must hold the same four ids that
 * the one-picture binding uses: three text views and one image view. The constructor looks them up
 * and unbind nulls them again.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticleAdapter$OneSmallPictureViewHolder_ViewBinding<T extends ArticleAdapter.OneSmallPictureViewHolder> implements Unbinder {
  protected T target;

  public ArticleAdapter$OneSmallPictureViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // A view of another type under iv_picture fails this lookup with an IllegalStateException
    // instead of a later ClassCastException.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSource = null;
    target.tvTip = null;
    target.ivPicture = null;

    this.target = null;
  }
}
