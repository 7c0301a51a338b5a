/*
 * Connects a DescDetailFragment to the views of an inflated layout and wires its click handlers.
 * The constructor looks up each view by id in source and stores it in a fragment field. It also
 * attaches DebouncingOnClickListeners that forward clicks to fragment methods, keeping each
 * clickable view in a private field of this binder. unbind reverses all of this and may succeed
 * only once, since it nulls target and a second call throws IllegalStateException. Several views
 * share a handler: tv_level, tv_award_per_valid_tip, iv_look_rule_detail and tv_look_rule_detail
 * all call goLevel.
 */
package com.evritro.ttz.qxz.desc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class DescDetailFragment_ViewBinding<T extends DescDetailFragment> implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared by unbind, which treats null as
   * the already-unbound marker.
   */
  protected T target;

  /**
   * Each of the following View fields holds a view that received a click listener, so unbind can
   * later set that listener back to null.
   */
  private View levelClick;

  private View awardPerValidTipClick;

  private View layValidDescCountClick;

  private View layTotalDescCountClick;

  private View layShareAdClick;

  private View descDescIncomeTipMoreClick;

  private View ivDescDescIncomeTipMoreClick;

  private View layShareWeichatClick;

  private View layGoShareIncomeClick;

  private View layCopyCodeClick;

  private View layShareQrOneClick;

  private View layShareQrTwoClick;

  private View ivLookRuleDetailClick;

  private View tvLookRuleDetailClick;

  private View btnShare1Click;

  private View btnShare2Click;

  private View btnShare3Click;

  private View btnShare4Click;

  private View btnShare5Click;

  private View tvSaveShareType2Click;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw an exception
   * naming the quoted field or method when the id is missing from source or the view has the wrong
   * class, so a layout change that removes or retypes one of these ids fails here at bind time.
   */
  @UiThread
  public DescDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused temporary for every view that needs a listener, whether or not it also fills a
    // fragment field.
    View view;
    target.mSV = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSV'", NestedScrollView.class);
    target.mtvValidDescCount = Utils.findRequiredViewAsType(source, R.id.tv_valid_desc_count, "field 'mtvValidDescCount'", TextView.class);
    target.mtvTotalDescCount = Utils.findRequiredViewAsType(source, R.id.tv_total_desc_count, "field 'mtvTotalDescCount'", TextView.class);
    target.mtvDescDescCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_desc_count, "field 'mtvDescDescCount'", TextView.class);
    target.mtvDescIncome = Utils.findRequiredViewAsType(source, R.id.tv_desc_income, "field 'mtvDescIncome'", TextView.class);
    target.mtvIncomeFromDesc = Utils.findRequiredViewAsType(source, R.id.tv_income_from_desc, "field 'mtvIncomeFromDesc'", TextView.class);
    target.mtvIncomeFromDescDesc = Utils.findRequiredViewAsType(source, R.id.tv_income_from_desc_desc, "field 'mtvIncomeFromDescDesc'", TextView.class);
    target.mtvTodayDescNum = Utils.findRequiredViewAsType(source, R.id.tv_today_desc_num, "field 'mtvTodayDescNum'", TextView.class);
    target.mtvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
    target.mRecyDoc = Utils.findRequiredViewAsType(source, R.id.rcy_doc, "field 'mRecyDoc'", RecyclerView.class);
    // tv_level is both a fragment field and a click target, so it is looked up once as a plain
    // View, cast to TextView for mtvLevel, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'mtvLevel' and method 'goLevel'");
    target.mtvLevel = Utils.castView(view, R.id.tv_level, "field 'mtvLevel'", TextView.class);
    levelClick = view;
    // The anonymous listener captures the final target parameter, which is why unbind must remove
    // it; this handler ignores the clicked view and calls goLevel with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    // The award tip is a second entry point to goLevel, alongside tv_level and the two look-rule
    // views further down.
    view = Utils.findRequiredView(source, R.id.tv_award_per_valid_tip, "field 'mtvAwardPrevalidTip' and method 'goLevel'");
    target.mtvAwardPrevalidTip = Utils.castView(view, R.id.tv_award_per_valid_tip, "field 'mtvAwardPrevalidTip'", TextView.class);
    awardPerValidTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    target.mtvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'mtvShareMoney'", TextView.class);
    // mShareBody is bound as a plain View with no type check, so its layout element may be any
    // View subclass.
    target.mShareBody = Utils.findRequiredView(source, R.id.lay_share_body, "field 'mShareBody'");
    target.mtvTotalDescIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_desc_income, "field 'mtvTotalDescIncome'", TextView.class);
    target.mtvShareType4Code = Utils.findRequiredViewAsType(source, R.id.tv_share_type_4_code, "field 'mtvShareType4Code'", TextView.class);
    target.mivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mivCode'", ImageView.class);
    target.mivShareType4CodeOne = Utils.findRequiredViewAsType(source, R.id.iv_share_type_4_code_one, "field 'mivShareType4CodeOne'", ImageView.class);
    target.mivShareType4CodeTwo = Utils.findRequiredViewAsType(source, R.id.iv_share_type_4_code_two, "field 'mivShareType4CodeTwo'", ImageView.class);
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_show_rule, "field 'mCbRule'", CheckBox.class);
    target.mtvRuleDetail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'mtvRuleDetail'", TextView.class);
    // From here on the views are only click targets; the fragment has no field for them, so the
    // binder's private fields are what unbind uses to reach them.
    view = Utils.findRequiredView(source, R.id.lay_valid_desc_count, "method 'goDescInfo'");
    layValidDescCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDescInfo();
      }
    });
    // The valid-count and total-count layouts both call goDescInfo, so a tap on either area runs
    // the same handler.
    view = Utils.findRequiredView(source, R.id.lay_total_desc_count, "method 'goDescInfo'");
    layTotalDescCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDescInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share_ad, "method 'goShareByAD'");
    layShareAdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareByAD();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc_desc_income_tip_more, "method 'goIncomeInfo'");
    descDescIncomeTipMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIncomeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_desc_desc_income_tip_more, "method 'goIncomeInfo'");
    ivDescDescIncomeTipMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIncomeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share_weichat, "method 'shareNormal'");
    layShareWeichatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_go_share_income, "method 'shareIncome'");
    layGoShareIncomeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_copy_code, "method 'copyCode'");
    layCopyCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
    // saveBitmap receives the clicked view p0; that argument is the only way the shared handler
    // can tell which of the two QR layouts was tapped.
    view = Utils.findRequiredView(source, R.id.lay_share_qr_one, "method 'saveBitmap'");
    layShareQrOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBitmap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share_qr_two, "method 'saveBitmap'");
    layShareQrTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBitmap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_rule_detail, "method 'goLevel'");
    ivLookRuleDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_rule_detail, "method 'goLevel'");
    tvLookRuleDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    // The five share buttons all route to goShareType and pass the clicked view, so the handler
    // must distinguish them from that argument.
    view = Utils.findRequiredView(source, R.id.btn_share_1, "method 'goShareType'");
    btnShare1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_2, "method 'goShareType'");
    btnShare2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_3, "method 'goShareType'");
    btnShare3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_4, "method 'goShareType'");
    btnShare4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_5, "method 'goShareType'");
    btnShare5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_share_type_2, "method 'saveShareType2'");
    tvSaveShareType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveShareType2();
      }
    });
  }

  /**
   * Tears down in three steps: fragment fields first, then listeners, then target, leaving no path
   * from this binder or the views back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads this.target once into a local so the null check and all field writes use the same
    // reference.
    T target = this.target;
    // target is null only after an earlier unbind; this check makes a second call fail with a
    // clear message instead of a NullPointerException on the already-nulled click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields means the fragment no longer references the view tree it
    // was bound to.
    target.mSV = null;
    target.mtvValidDescCount = null;
    target.mtvTotalDescCount = null;
    target.mtvDescDescCount = null;
    target.mtvDescIncome = null;
    target.mtvIncomeFromDesc = null;
    target.mtvIncomeFromDescDesc = null;
    target.mtvTodayDescNum = null;
    target.mtvCode = null;
    target.mRecyDoc = null;
    target.mtvLevel = null;
    target.mtvAwardPrevalidTip = null;
    target.mtvShareMoney = null;
    target.mShareBody = null;
    target.mtvTotalDescIncome = null;
    target.mtvShareType4Code = null;
    target.mivCode = null;
    target.mivShareType4CodeOne = null;
    target.mivShareType4CodeTwo = null;
    target.mCbRule = null;
    target.mtvRuleDetail = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the fragment; nulling the field afterwards releases the view from this binder.
    levelClick.setOnClickListener(null);
    levelClick = null;
    awardPerValidTipClick.setOnClickListener(null);
    awardPerValidTipClick = null;
    layValidDescCountClick.setOnClickListener(null);
    layValidDescCountClick = null;
    layTotalDescCountClick.setOnClickListener(null);
    layTotalDescCountClick = null;
    layShareAdClick.setOnClickListener(null);
    layShareAdClick = null;
    descDescIncomeTipMoreClick.setOnClickListener(null);
    descDescIncomeTipMoreClick = null;
    ivDescDescIncomeTipMoreClick.setOnClickListener(null);
    ivDescDescIncomeTipMoreClick = null;
    layShareWeichatClick.setOnClickListener(null);
    layShareWeichatClick = null;
    layGoShareIncomeClick.setOnClickListener(null);
    layGoShareIncomeClick = null;
    layCopyCodeClick.setOnClickListener(null);
    layCopyCodeClick = null;
    layShareQrOneClick.setOnClickListener(null);
    layShareQrOneClick = null;
    layShareQrTwoClick.setOnClickListener(null);
    layShareQrTwoClick = null;
    ivLookRuleDetailClick.setOnClickListener(null);
    ivLookRuleDetailClick = null;
    tvLookRuleDetailClick.setOnClickListener(null);
    tvLookRuleDetailClick = null;
    btnShare1Click.setOnClickListener(null);
    btnShare1Click = null;
    btnShare2Click.setOnClickListener(null);
    btnShare2Click = null;
    btnShare3Click.setOnClickListener(null);
    btnShare3Click = null;
    btnShare4Click.setOnClickListener(null);
    btnShare4Click = null;
    btnShare5Click.setOnClickListener(null);
    btnShare5Click = null;
    tvSaveShareType2Click.setOnClickListener(null);
    tvSaveShareType2Click = null;

    // This null is the marker the check at the top of unbind relies on.
    this.target = null;
  }
}
