/*
 * Binds the row holder of the share-income detail list: four text views and the head image are
 * looked up by resource id, and all five are nulled again on unbind.
 */
package com.evritro.ttz.qxz.income;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ShareFromDescAdapter$ViewHolder_ViewBinding<T extends ShareFromDescAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShareFromDescAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The head view must be an ImageView, unlike the others, because the adapter loads a picture
    // into it.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvMoney = null;

    this.target = null;
  }
}
