/*
 * Binds ShareADActivity's progress bar, title and WebView fields and connects the back and share
 * views to back() and share(). It does this through DebouncingOnClickListener, which ignores rapid
 * repeat clicks. The two clickable views are kept in fields so unbind can remove their listeners.
 * unbind then nulls every field and the target, so calling it twice throws.
 */
package com.evritro.ttz.qxz.desc;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.evritro.ttz.R;

public class ShareADActivity_ViewBinding<T extends ShareADActivity> implements Unbinder {
  protected T target;

  private View view2131296438;

  private View view2131296340;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ShareADActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mWebViewTX = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebViewTX'", WebView.class);
    // findRequiredView throws when the id is not in the layout, so the layout must contain iv_back
    // and btn_share.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPbLoading = null;
    target.mtvTitle = null;
    target.mWebViewTX = null;

    // Clearing the listeners drops the views' references to the listeners, which hold the
    // activity.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
