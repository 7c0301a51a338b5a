/*
 * Wires SettingActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that wiring in unbind. The constructor looks up each id as a required view and keeps the
 * clickable ones so their listeners can be cleared later. It routes taps on the logout text and
 * the back icon to logout and back through debouncing listeners, which ignore rapid repeated taps.
 */
package com.evritro.ttz.me.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View tvLogoutView;

  private View ivBackView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRcyMenu = Utils.findRequiredViewAsType(source, R.id.rcy_menu, "field 'mRcyMenu'", RecyclerView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    // One lookup serves both the mtvLogout field and the logout click handler.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mtvLogout' and method 'logout'");
    target.mtvLogout = Utils.castView(view, R.id.tv_logout, "field 'mtvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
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
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcyMenu = null;
    target.mtvTitle = null;
    target.mtvLogout = null;

    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
