/*
 * Wires BindPhoneActivity's six view fields and four click targets from the given source view. The
 * code button calls getSmsIdentify, the bind button calls bind, and both back views call back.
 * Each listener is a DebouncingOnClickListener, which drops further clicks until a runnable it
 * posts to the main thread has run. The clicked views are kept in the view fields so unbind can
 * remove their listeners. unbind also nulls the activity fields and throws if called twice.
 */
package com.evritro.ttz.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131296328;

  private View view2131296322;

  private View view2131296438;

  private View view2131296757;

  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.metPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'metPhone'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView checks the type and names
    // the field on failure.
    view = Utils.findRequiredView(source, R.id.btn_get_identify, "field 'mbtIdentify' and method 'getSmsIdentify'");
    target.mbtIdentify = Utils.castView(view, R.id.btn_get_identify, "field 'mbtIdentify'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getSmsIdentify();
      }
    });
    target.metIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'metIdentify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mbtnBind' and method 'bind'");
    target.mbtnBind = Utils.castView(view, R.id.btn_bind, "field 'mbtnBind'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bind();
      }
    });
    target.mtvChangeLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_change_login_tip, "field 'mtvChangeLoginTip'", TextView.class);
    // The back views are looked up only for their listeners, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mtvTitle = null;
    target.metPhone = null;
    target.mbtIdentify = null;
    target.metIdentify = null;
    target.mbtnBind = null;
    target.mtvChangeLoginTip = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach the
    // unbound activity.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;

    this.target = null;
  }
}
