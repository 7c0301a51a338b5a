/*
 * Binds InComeActivity's views from its layout and wires two clicks: the title-bar menu text calls
 * cash() and the back icon calls back(). Each lookup must find its id with the expected view type,
 * or binding fails. unbind() reverses this by clearing the target's view fields and both click
 * listeners, and may run only once.
 */
package com.evritro.ttz.me.income;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class InComeActivity_ViewBinding<T extends InComeActivity> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296438;

  private View view2131296883;

  public InComeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mtvMenu field and the cash() click target.
    view = Utils.findRequiredView(source, R.id.tv_title_menu, "field 'mtvMenu' and method 'cash'");
    target.mtvMenu = Utils.castView(view, R.id.tv_title_menu, "field 'mtvMenu'", TextView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cash();
      }
    });
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mtabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'mtabMenu'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mtvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mtvCurrentMoney'", TextView.class);
    target.mtvTotalWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_total_withdraw, "field 'mtvTotalWithdraw'", TextView.class);
    target.mtvMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_money_income_count, "field 'mtvMoneyIncome'", TextView.class);
    target.mtvGoldIncome = Utils.findRequiredViewAsType(source, R.id.tv_gold_income_count, "field 'mtvGoldIncome'", TextView.class);
    target.mtvReteDesc = Utils.findRequiredViewAsType(source, R.id.tv_rate_desc, "field 'mtvReteDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvMenu = null;
    target.mtvTitle = null;
    target.mtabMenu = null;
    target.mViewPager = null;
    target.mtvCurrentMoney = null;
    target.mtvTotalWithdraw = null;
    target.mtvMoneyIncome = null;
    target.mtvGoldIncome = null;
    target.mtvReteDesc = null;

    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;

    // Clearing the target is what makes the check above fail on a later call.
    this.target = null;
  }
}
