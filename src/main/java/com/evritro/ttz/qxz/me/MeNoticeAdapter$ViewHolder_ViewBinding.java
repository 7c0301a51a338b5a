/*
 * Creates the view bindings for one notice row. The constructor looks up the title, content and
 * image views by resource id and stores them in the holder's fields. unbind clears those fields
 * and drops the holder reference, so a second unbind throws IllegalStateException.
 */
package com.evritro.ttz.qxz.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class MeNoticeAdapter$ViewHolder_ViewBinding<T extends MeNoticeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from the inflated row or the view has the wrong type.
   * A bad layout therefore fails when the holder is created, not later when it is used.
   */
  public MeNoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivBlackBack = Utils.findRequiredViewAsType(source, R.id.iv_black_back, "field 'ivBlackBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.ivBlackBack = null;

    this.target = null;
  }
}
