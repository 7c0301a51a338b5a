/*
 * Wires IncomeDetailActivity's views and clicks by id. The constructor looks up each view in
 * source and stores it in the activity's field. It also attaches debounced click listeners that
 * call goLevel for the level text and the award-rule text, and back for the back icon. The three
 * clickable views are kept in private fields so that unbind can detach their listeners after
 * clearing the activity fields. unbind can run only once; any later call throws.
 */
package com.evritro.ttz.qxz.income;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class IncomeDetailActivity_ViewBinding<T extends IncomeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the views that received listeners, so unbind can remove those listeners without looking
   * the views up again.
   */
  private View tvLevelClick;

  private View tvAwardPerValidClick;

  private View ivBackClick;

  public IncomeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A temporary reused for the three views that need both a field lookup and a click listener.
    View view;
    // Each required lookup throws, quoting the field description, if the id is missing or the view
    // has another class. A layout change to any of these ids therefore fails at bind time in
    // onCreate.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mtvTodayEarn = Utils.findRequiredViewAsType(source, R.id.tv_today_earn, "field 'mtvTodayEarn'", TextView.class);
    target.mtvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mtvAccountMoney'", TextView.class);
    target.mtvTotalWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_total_withdraw, "field 'mtvTotalWithdraw'", TextView.class);
    target.mtvTotalDescIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_desc_income, "field 'mtvTotalDescIncome'", TextView.class);
    target.mtvTotalDescCount = Utils.findRequiredViewAsType(source, R.id.tv_total_desc_count, "field 'mtvTotalDescCount'", TextView.class);
    target.mtvValidDescCount = Utils.findRequiredViewAsType(source, R.id.tv_valid_desc_count, "field 'mtvValidDescCount'", TextView.class);
    target.mrgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'mrgMenu'", RadioGroup.class);
    // The four section containers are bound as plain View because the activity only changes their
    // visibility.
    target.mviewShare = Utils.findRequiredView(source, R.id.lay_qxz_income_part_share, "field 'mviewShare'");
    target.mviewDesc = Utils.findRequiredView(source, R.id.lay_qxz_income_part_desc, "field 'mviewDesc'");
    target.mviewShareFromDesc = Utils.findRequiredView(source, R.id.lay_qxz_income_part_share_from_desc, "field 'mviewShareFromDesc'");
    target.mviewOther = Utils.findRequiredView(source, R.id.lay_qxz_income_part_other, "field 'mviewOther'");
    target.mtvTotalShareIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_share_income, "field 'mtvTotalShareIncome'", TextView.class);
    // The view is found untyped first, so that the same object can be cast into the field and also
    // given the listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'mtvLevel' and method 'goLevel'");
    target.mtvLevel = Utils.castView(view, R.id.tv_level, "field 'mtvLevel'", TextView.class);
    tvLevelClick = view;
    // The debounced listener ignores taps that arrive before the previous one is handled, so a
    // quick double tap does not run goLevel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    // The award-rule text calls the same goLevel, so both texts open mLevelUrl when it is set.
    view = Utils.findRequiredView(source, R.id.tv_award_per_valid, "field 'mtvAwardPreValid' and method 'goLevel'");
    target.mtvAwardPreValid = Utils.castView(view, R.id.tv_award_per_valid, "field 'mtvAwardPreValid'", TextView.class);
    tvAwardPerValidClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    target.mtvTodayShareIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_share_income, "field 'mtvTodayShareIncome'", TextView.class);
    target.mtvTotalShareFromDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_share_from_desc_income, "field 'mtvTotalShareFromDesc'", TextView.class);
    target.mtvTodayShareFromDesc = Utils.findRequiredViewAsType(source, R.id.tv_today_share_from_desc_income, "field 'mtvTodayShareFromDesc'", TextView.class);
    target.mtvTotalOtherIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_other_income, "field 'mtvTotalOtherIncome'", TextView.class);
    target.mRecyShareRecord = Utils.findRequiredViewAsType(source, R.id.recy_share_record, "field 'mRecyShareRecord'", RecyclerView.class);
    target.mRecyDescIncome = Utils.findRequiredViewAsType(source, R.id.recy_desc_income, "field 'mRecyDescIncome'", RecyclerView.class);
    target.mRecyShareDesc = Utils.findRequiredViewAsType(source, R.id.recy_share_from_desc, "field 'mRecyShareDesc'", RecyclerView.class);
    target.mRecyOtherIncome = Utils.findRequiredViewAsType(source, R.id.recy_other_income, "field 'mRecyOtherIncome'", RecyclerView.class);
    target.mtvShareDescAndSubTips = Utils.findRequiredViewAsType(source, R.id.tv_share_desc_and_subdesc_tip, "field 'mtvShareDescAndSubTips'", TextView.class);
    // The back icon has no field, only a click handler, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackClick = view;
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
    // Guards against a second unbind, which would otherwise null the fields again and fail on the
    // already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mtvTodayEarn = null;
    target.mtvAccountMoney = null;
    target.mtvTotalWithdraw = null;
    target.mtvTotalDescIncome = null;
    target.mtvTotalDescCount = null;
    target.mtvValidDescCount = null;
    target.mrgMenu = null;
    target.mviewShare = null;
    target.mviewDesc = null;
    target.mviewShareFromDesc = null;
    target.mviewOther = null;
    target.mtvTotalShareIncome = null;
    target.mtvLevel = null;
    target.mtvAwardPreValid = null;
    target.mtvTodayShareIncome = null;
    target.mtvTotalShareFromDesc = null;
    target.mtvTodayShareFromDesc = null;
    target.mtvTotalOtherIncome = null;
    target.mRecyShareRecord = null;
    target.mRecyDescIncome = null;
    target.mRecyShareDesc = null;
    target.mRecyOtherIncome = null;
    target.mtvShareDescAndSubTips = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    tvLevelClick.setOnClickListener(null);
    tvLevelClick = null;
    tvAwardPerValidClick.setOnClickListener(null);
    tvAwardPerValidClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;

    // Cleared last; from then on any further unbind call hits the guard and throws.
    this.target = null;
  }
}
