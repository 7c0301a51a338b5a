/*
 * Connects AuthPhoneActivity's bound fields and click handlers to views found inside a source
 * view. The constructor looks up each required view by id, assigns it to the target's field, and
 * attaches debounced click listeners that call getSmsIdentify, bind or back. The clicked views are
 * kept in fields so that unbind can remove their listeners, clear the target's view fields and
 * drop the target; unbind works once only.
 */
package com.evritro.ttz.qxz.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class AuthPhoneActivity_ViewBinding<T extends AuthPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131296328;

  private View view2131296322;

  private View view2131296438;

  private View view2131296757;

  public AuthPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.metPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'metPhone'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_get_identify, "field 'mbtIdentify' and method 'getSmsIdentify'");
    target.mbtIdentify = Utils.castView(view, R.id.btn_get_identify, "field 'mbtIdentify'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsIdentify();
      }
    });
    target.metIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'metIdentify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mbtnBind' and method 'bind'");
    target.mbtnBind = Utils.castView(view, R.id.btn_bind, "field 'mbtnBind'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    // Two separate views, iv_back and tv_back, each get a listener that calls back().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131296757 = view;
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
    // The target is nulled at the end, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.metPhone = null;
    target.mbtIdentify = null;
    target.metIdentify = null;
    target.mbtnBind = null;

    // Removing each listener stops these views from holding a listener that still refers to the
    // activity.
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
