/*
 * Sets the MeFragment fields for the profile, earnings, counters, notices and banner views to
 * views found by id in the source layout. It also attaches a debouncing click listener to each
 * clickable view that calls the matching fragment method. Every view that gets a listener is also
 * stored in its own private field, because some have no target field and could not be reached
 * otherwise. unbind clears every target field, removes each listener and clears the stored views,
 * then clears target, so a second call throws.
 */
package com.evritro.ttz.qxz.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * Each field keeps the view that received a listener so unbind can remove it.
   */
  private View view2131296507;

  /**
   * The tv_today_earn view, whose click runs goTodayEarn.
   */
  private View view2131296885;

  /**
   * The lay_input_code view, whose click runs inputInviteCode.
   */
  private View view2131296528;

  /**
   * The tv_add_qq view, whose click runs goAddQQ.
   */
  private View view2131296753;

  /**
   * The iv_share_activity view, whose click runs onClickShareActivity.
   */
  private View view2131296479;

  /**
   * The iv_qxz_me_ad banner view, whose click runs goBannerAd.
   */
  private View view2131296473;

  /**
   * The tv_withdraw view, whose click runs withdraw.
   */
  private View view2131296900;

  /**
   * The lay_sign_activity view, whose click runs goSignActivity.
   */
  private View view2131296561;

  /**
   * The lay_level view, whose click runs goLevel.
   */
  private View view2131296531;

  /**
   * The lay_desc_contri view, whose click runs goDescContri.
   */
  private View view2131296517;

  /**
   * The lay_invite_tips view, whose click runs apprentice.
   */
  private View view2131296530;

  /**
   * The lay_share_level view, whose click runs goTeacherLevel.
   */
  private View view2131296554;

  /**
   * The iv_staff_service view, whose click runs goStaffService.
   */
  private View view2131296485;

  /**
   * The iv_card_more view, whose click also runs goTodayEarn.
   */
  private View view2131296442;

  /**
   * The lay_teach view, whose click runs goTeach.
   */
  private View view2131296565;

  /**
   * The lay_share_tips view, whose click runs share.
   */
  private View view2131296559;

  /**
   * The lay_desc_info view, whose click runs goDescCount.
   */
  private View view2131296520;

  /**
   * The iv_share_activity_close view, whose click runs closeShareActivity.
   */
  private View view2131296480;

  /**
   * The lay_setting view, whose click runs goSetting.
   */
  private View view2131296543;

  /**
   * The findRequired lookups throw an IllegalStateException that names the field or method when an
   * id is missing from source, so every id used here must exist in the fragment's layout.
   */
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mivHead'", ImageView.class);
    target.mtvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mtvNick'", TextView.class);
    target.mtvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mtvPhone'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and the same reference
    // goes to the target field, the listener field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.lay_bind_phone, "field 'mBindPhone' and method 'bindPhone'");
    target.mBindPhone = view;
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
    target.mtvShifuID = Utils.findRequiredViewAsType(source, R.id.tv_shifu_ID, "field 'mtvShifuID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_earn, "field 'mtvTodayEarn' and method 'goTodayEarn'");
    // castView reuses the view already found and casts it to TextView, instead of looking it up a
    // second time.
    target.mtvTodayEarn = Utils.castView(view, R.id.tv_today_earn, "field 'mtvTodayEarn'", TextView.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTodayEarn();
      }
    });
    target.mtvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mtvBalance'", TextView.class);
    target.mtvWithdrawCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_count, "field 'mtvWithdrawCount'", TextView.class);
    target.mtvValidDescCount = Utils.findRequiredViewAsType(source, R.id.tv_valid_desc_count, "field 'mtvValidDescCount'", TextView.class);
    target.mtvTotalDescCount = Utils.findRequiredViewAsType(source, R.id.tv_total_desc_count, "field 'mtvTotalDescCount'", TextView.class);
    target.mtvDescDescCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_desc_count, "field 'mtvDescDescCount'", TextView.class);
    target.mtvShareTips = Utils.findRequiredViewAsType(source, R.id.tv_share_tips, "field 'mtvShareTips'", TextView.class);
    target.mtvInviteTips = Utils.findRequiredViewAsType(source, R.id.tv_invite_tips, "field 'mtvInviteTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_input_code, "field 'mviewInputCode' and method 'inputInviteCode'");
    target.mviewInputCode = view;
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputInviteCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_qq, "field 'mtvAddQQ' and method 'goAddQQ'");
    target.mtvAddQQ = Utils.castView(view, R.id.tv_add_qq, "field 'mtvAddQQ'", TextView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddQQ();
      }
    });
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.rcy_notices, "field 'mRecy'", RecyclerView.class);
    // These views are only stored on the fragment and have no click handler, so no listener field
    // is kept for them.
    target.mViewShareActivity = Utils.findRequiredView(source, R.id.view_share_activity, "field 'mViewShareActivity'");
    view = Utils.findRequiredView(source, R.id.iv_share_activity, "field 'mivShareActivity' and method 'onClickShareActivity'");
    target.mivShareActivity = Utils.castView(view, R.id.iv_share_activity, "field 'mivShareActivity'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareActivity();
      }
    });
    target.mNoticeFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mNoticeFlipper'", ViewFlipper.class);
    target.mRecyTextNotification = Utils.findRequiredViewAsType(source, R.id.rcy_text_notification, "field 'mRecyTextNotification'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_qxz_me_ad, "field 'mivBanner' and method 'goBannerAd'");
    target.mivBanner = Utils.castView(view, R.id.iv_qxz_me_ad, "field 'mivBanner'", ImageView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBannerAd();
      }
    });
    target.mtvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mtvLevel'", TextView.class);
    target.mtvShareLevel = Utils.findRequiredViewAsType(source, R.id.tv_share_level, "field 'mtvShareLevel'", TextView.class);
    target.mtvRegisterDay = Utils.findRequiredViewAsType(source, R.id.tv_register_day, "field 'mtvRegisterDay'", TextView.class);
    target.mVFAcceptAwardTip = Utils.findRequiredViewAsType(source, R.id.view_flipper_accept_award_tip, "field 'mVFAcceptAwardTip'", ViewFlipper.class);
    target.mviewAcceptAward = Utils.findRequiredView(source, R.id.lay_accept_award, "field 'mviewAcceptAward'");
    // From here on, the views are bound only to a method, so the private listener field is the
    // only reference to each one.
    view = Utils.findRequiredView(source, R.id.iv_staff_service, "method 'goStaffService'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goStaffService();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_teach, "method 'goTeach'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTeach();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share_tips, "method 'share'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invite_tips, "method 'apprentice'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apprentice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_desc_contri, "method 'goDescContri'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDescContri();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_level, "method 'goLevel'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share_level, "method 'goTeacherLevel'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTeacherLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "method 'goSetting'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
    // iv_card_more and tv_today_earn both call goTodayEarn, but each has its own listener and
    // field so that unbind can clear both.
    view = Utils.findRequiredView(source, R.id.iv_card_more, "method 'goTodayEarn'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTodayEarn();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_desc_info, "method 'goDescCount'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDescCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_activity_close, "method 'closeShareActivity'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeShareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sign_activity, "method 'goSignActivity'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSignActivity();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check stops a second unbind, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from holding the views after unbinding.
    target.mivHead = null;
    target.mtvNick = null;
    target.mtvPhone = null;
    target.mBindPhone = null;
    target.mtvShifuID = null;
    target.mtvTodayEarn = null;
    target.mtvBalance = null;
    target.mtvWithdrawCount = null;
    target.mtvValidDescCount = null;
    target.mtvTotalDescCount = null;
    target.mtvDescDescCount = null;
    target.mtvShareTips = null;
    target.mtvInviteTips = null;
    target.mviewInputCode = null;
    target.mtvAddQQ = null;
    target.mRecy = null;
    target.mViewShareActivity = null;
    target.mivShareActivity = null;
    target.mNoticeFlipper = null;
    target.mRecyTextNotification = null;
    target.mivBanner = null;
    target.mtvLevel = null;
    target.mtvShareLevel = null;
    target.mtvRegisterDay = null;
    target.mVFAcceptAwardTip = null;
    target.mviewAcceptAward = null;

    // Each anonymous listener refers to target, so removing the listeners stops the views from
    // holding on to the fragment.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;

    this.target = null;
  }
}
