package com.evritro.ttz.qxz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evritro.ttz.R;

/**
 * Binds the empty-list label and the recycler view of MyArticleFragment, and clears them again on
 * unbind.
 */
public class MyArticleFragment_ViewBinding<T extends MyArticleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyArticleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mtvNoArticle = Utils.findRequiredViewAsType(source, R.id.tv_no_article, "field 'mtvNoArticle'", TextView.class);
    target.mRcyContent = Utils.findRequiredViewAsType(source, R.id.rcy_content, "field 'mRcyContent'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvNoArticle = null;
    target.mRcyContent = null;

    this.target = null;
  }
}
