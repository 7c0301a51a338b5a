/*
 * Fills a row holder's three text fields from its item view, each of which must exist as a
 * TextView; unbind clears them and throws if called twice.
 */
package com.evritro.ttz.me.income;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class InComeAdapter$ItemViewHolder_ViewBinding<T extends InComeAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public InComeAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvGold = null;
    target.tvTime = null;

    this.target = null;
  }
}
