/*
 * Wires the invite screen's views into the activity's fields and routes clicks on the submit
 * button and the back icon to submit() and back() through debouncing listeners. The two clicked
 * views are kept so unbind can remove their listeners along with nulling the fields.
 */
package com.evritro.ttz.qxz.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class InviteCodeActivity_ViewBinding<T extends InviteCodeActivity> implements Unbinder {
  protected T target;

  private View mbtnSubmitView;

  private View mivBackView;

  public InviteCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.metCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'metCode'", EditText.class);
    // The submit button is both a field and a click target, so it is found once and then cast to
    // Button separately.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mbtnSubmit' and method 'submit'");
    target.mbtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mbtnSubmit'", Button.class);
    mbtnSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap triggers submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.mInputLay = Utils.findRequiredView(source, R.id.lay_input_code, "field 'mInputLay'");
    target.mInputLaySuccess = Utils.findRequiredView(source, R.id.lay_input_code_success, "field 'mInputLaySuccess'");
    // The back icon has no field on the activity; only this binding keeps it, to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    mivBackView = view;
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
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.metCode = null;
    target.mbtnSubmit = null;
    target.mInputLay = null;
    target.mInputLaySuccess = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // reference the activity.
    mbtnSubmitView.setOnClickListener(null);
    mbtnSubmitView = null;
    mivBackView.setOnClickListener(null);
    mivBackView = null;

    this.target = null;
  }
}
