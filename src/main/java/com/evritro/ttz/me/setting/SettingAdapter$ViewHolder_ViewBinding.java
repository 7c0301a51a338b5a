/*
 * Fills SettingAdapter.ViewHolder's three view fields from a menu row's layout and clears them in
 * unbind. Each lookup is required and typed, so a row layout missing one of these ids fails when
 * the holder is created, and calling unbind twice throws because the first call nulls target.
 */
package com.evritro.ttz.me.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class SettingAdapter$ViewHolder_ViewBinding<T extends SettingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SettingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.tvMenuTip = Utils.findRequiredViewAsType(source, R.id.tv_menu_tip, "field 'tvMenuTip'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_item_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMenu = null;
    target.tvMenuTip = null;
    target.ivMore = null;

    this.target = null;
  }
}
