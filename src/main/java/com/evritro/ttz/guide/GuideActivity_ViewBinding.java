/*
 * Connects GuideActivity's pager and two dot fields to views looked up by id in the given source
 * view, and clears them again in unbind. Each required lookup throws if the id is missing or the
 * view has another type, and the error names the field. A second unbind throws because target is
 * already null.
 */
package com.evritro.ttz.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'mViewPager'", ViewPager.class);
    target.mivOne = Utils.findRequiredViewAsType(source, R.id.iv_point_one, "field 'mivOne'", ImageView.class);
    target.mivTwo = Utils.findRequiredViewAsType(source, R.id.iv_point_two, "field 'mivTwo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.mivOne = null;
    target.mivTwo = null;

    this.target = null;
  }
}
