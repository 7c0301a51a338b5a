/*
 * Binds ArticleListFragment's five view fields to views in its layout and makes both the city text
 * and the city icon call onChoseCity on click. Every lookup is required, so the constructor must
 * get the inflated fragment view. unbind nulls the fields and removes both click listeners, and it
 * may run only once.
 */
package com.evritro.ttz.qxz.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evritro.ttz.R;

public class ArticleListFragment_ViewBinding<T extends ArticleListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the city text view.
   */
  private View view2131296764;

  /**
   * Kept so unbind can remove the listener from the city icon.
   */
  private View view2131296444;

  public ArticleListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyChannel = Utils.findRequiredViewAsType(source, R.id.rcy_channel, "field 'mRecyChannel'", RecyclerView.class);
    target.mLayLocal = Utils.findRequiredView(source, R.id.lay_local, "field 'mLayLocal'");
    target.mtvCurrentLocal = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mtvCurrentLocal'", TextView.class);
    target.mRecyTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'mRecyTop'", RecyclerView.class);
    target.mRcyContent = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'mRcyContent'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_city, "method 'onChoseCity'");
    view2131296764 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not start
    // the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chose_city, "method 'onChoseCity'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoseCity();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyChannel = null;
    target.mLayLocal = null;
    target.mtvCurrentLocal = null;
    target.mRecyTop = null;
    target.mRcyContent = null;

    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;

    this.target = null;
  }
}
