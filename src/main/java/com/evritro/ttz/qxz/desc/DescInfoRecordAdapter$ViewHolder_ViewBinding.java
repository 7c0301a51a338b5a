/*
 * Fills the seven view fields of a DescInfoRecordAdapter.ViewHolder from one inflated row, looking
 * each up by id and checking its type. viewLine is kept as a plain View. No listeners are set, so
 * unbind only nulls those fields and target, and a second unbind throws IllegalStateException.
 */
package com.evritro.ttz.qxz.desc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class DescInfoRecordAdapter$ViewHolder_ViewBinding<T extends DescInfoRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * With no click handlers to capture it, target need not be final here, unlike the activity and
   * fragment binders.
   */
  @UiThread
  public DescInfoRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.tvPhone = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.ivHead = null;
    target.viewLine = null;

    this.target = null;
  }
}
