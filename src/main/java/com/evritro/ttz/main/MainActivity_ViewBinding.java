/*
 * Connects MainActivity's annotated fields and click handlers to views found under a source view,
 * and undoes that in unbind. The constructor looks up each view by id, casts it to the field's
 * type, and attaches debounced listeners that call onClickShareActivity and closeShareActivity.
 * The two view fields keep those clicked views so that unbind can remove their listeners. unbind
 * clears every field, detaches both listeners and drops target, so a second call throws
 * IllegalStateException.
 */
package com.evritro.ttz.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131296479;

  private View view2131296480;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing and names the field in the message, so a
    // layout without these views fails at bind time.
    target.mViewShareActivity = Utils.findRequiredView(source, R.id.view_share_activity, "field 'mViewShareActivity'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_activity, "field 'mivShareActivity' and method 'onClickShareActivity'");
    target.mivShareActivity = Utils.castView(view, R.id.iv_share_activity, "field 'mivShareActivity'", ImageView.class);
    view2131296479 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap leads to one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareActivity();
      }
    });
    target.mrgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mrgMain'", RadioGroup.class);
    target.mrbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'mrbMe'", RadioButton.class);
    target.mrbTransfer = Utils.findRequiredViewAsType(source, R.id.rb_transfer, "field 'mrbTransfer'", RadioButton.class);
    target.mrbDesc = Utils.findRequiredViewAsType(source, R.id.rb_desc, "field 'mrbDesc'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_share_activity_close, "method 'closeShareActivity'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeShareActivity();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewShareActivity = null;
    target.mivShareActivity = null;
    target.mrgMain = null;
    target.mrbMe = null;
    target.mrbTransfer = null;
    target.mrbDesc = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;

    this.target = null;
  }
}
