/*
 * Binds SearchActivity's annotated fields to views found in the inflated layout and wires the back
 * and search buttons to its methods. unbind reverses each step, clearing the fields and listeners
 * so the activity is no longer referenced.
 */
package com.evritro.ttz.qxz.article.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evritro.ttz.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View view2131296438;

  /**
   * Kept so that unbind can remove the search button's click listener.
   */
  private View view2131296851;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted name
    // appears in that error.
    target.mRcyContent = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'mRcyContent'", XRecyclerView.class);
    target.mtvNoArticle = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mtvNoArticle'", TextView.class);
    target.mtvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'mtvResultCount'", TextView.class);
    target.metSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'metSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // runs back or onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcyContent = null;
    target.mtvNoArticle = null;
    target.mtvResultCount = null;
    target.metSearch = null;

    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;

    this.target = null;
  }
}
