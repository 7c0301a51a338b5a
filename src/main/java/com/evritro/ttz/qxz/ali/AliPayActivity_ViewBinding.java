/*
 * Connects an AliPayActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and wires the submit and back views to the activity's submit
 * and back methods through debouncing click listeners. unbind undoes all of this and may run only
 * once.
 */
package com.evritro.ttz.qxz.ali;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class AliPayActivity_ViewBinding<T extends AliPayActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws IllegalStateException.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View submitView;

  private View backView;

  public AliPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.metName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'metName'", EditText.class);
    target.metAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'metAccount'", EditText.class);
    View view;
    // One lookup serves both the mbtnSubmit field and the click handler; the description names
    // both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mbtnSubmit' and method 'submit'");
    target.mbtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mbtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.metName = null;
    target.metAccount = null;
    target.mbtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
