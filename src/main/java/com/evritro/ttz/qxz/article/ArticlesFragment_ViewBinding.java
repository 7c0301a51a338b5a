/*
 * Binds ArticlesFragment's pager, radio group and four radio buttons from the layout, and makes
 * the search icon call search() through a debouncing click listener. Every lookup is required, so
 * the layout must contain all seven ids. unbind nulls those fields and removes the listener. A
 * second call to unbind throws IllegalStateException.
 */
package com.evritro.ttz.qxz.article;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class ArticlesFragment_ViewBinding<T extends ArticlesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the search icon's listener.
   */
  private View view2131296477;

  public ArticlesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'mRgMenu'", RadioGroup.class);
    target.mRbGood = Utils.findRequiredViewAsType(source, R.id.rb_good_article, "field 'mRbGood'", RadioButton.class);
    target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my_article, "field 'mRbMy'", RadioButton.class);
    target.mRbCollect = Utils.findRequiredViewAsType(source, R.id.rb_my_collect, "field 'mRbCollect'", RadioButton.class);
    target.mRbUpload = Utils.findRequiredViewAsType(source, R.id.rb_upload_article, "field 'mRbUpload'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mRgMenu = null;
    target.mRbGood = null;
    target.mRbMy = null;
    target.mRbCollect = null;
    target.mRbUpload = null;

    view2131296477.setOnClickListener(null);
    view2131296477 = null;

    this.target = null;
  }
}
