/*
 * Binds the five row views of a DescIncomeRecordAdapter.ViewHolder by id from the inflated row,
 * then clears them again on unbind. The holder's fields are therefore set before onBindViewHolder
 * fills them.
 */
package com.evritro.ttz.qxz.income;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class DescIncomeRecordAdapter$ViewHolder_ViewBinding<T extends DescIncomeRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DescIncomeRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the row layout lacks that id or
    // holds a view of another class.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvMoney = null;
    target.ivHead = null;

    this.target = null;
  }
}
