/*
 * Connects StartActivity to its layout: the constructor finds each required view by id, stores it
 * in the matching field, and wires the ad image and the skip text to onClickAD and skip through
 * debouncing click listeners. unbind reverses this, clearing the fields and the listeners; a
 * second call throws IllegalStateException because target is already null.
 */
package com.evritro.ttz.start;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View view2131296436;

  private View view2131296868;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in its
    // message.
    target.mViewStart = Utils.findRequiredView(source, R.id.lay_start, "field 'mViewStart'");
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mivAd' and method 'onClickAD'");
    target.mivAd = Utils.castView(view, R.id.iv_ad, "field 'mivAd'", ImageView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAD();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mbtnSkip' and method 'skip'");
    target.mbtnSkip = Utils.castView(view, R.id.tv_skip, "field 'mbtnSkip'", TextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.mtvVersion = Utils.findRequiredViewAsType(source, R.id.tv_right_version, "field 'mtvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewStart = null;
    target.mivAd = null;
    target.mbtnSkip = null;
    target.mtvVersion = null;

    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
