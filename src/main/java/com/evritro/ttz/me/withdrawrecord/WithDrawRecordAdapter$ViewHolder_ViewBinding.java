/*
 * Fills a row holder's time, amount, status, retry container and retry button fields from an
 * inflated row view, and clears them again in unbind(). It attaches no click listener; the adapter
 * sets that on each bind.
 */
package com.evritro.ttz.me.withdrawrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class WithDrawRecordAdapter$ViewHolder_ViewBinding<T extends WithDrawRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // Looked up as a plain View, since the adapter only toggles its visibility.
    target.viewWithdraw = Utils.findRequiredView(source, R.id.lay_withdraw, "field 'viewWithdraw'");
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled below after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvMoney = null;
    target.tvState = null;
    target.viewWithdraw = null;
    target.btnWithdraw = null;

    this.target = null;
  }
}
