/*
 * Connects ArticleDetailActivity's fields and click handlers to the views under source. The
 * constructor looks up five views and assigns them to the activity's fields. It then attaches
 * listeners to four views, which call the activity's collect, share and back methods. Those four
 * views are also kept in fields, so unbind can detach their listeners and drop every reference,
 * after which the binding cannot be used again.
 */
package com.evritro.ttz.qxz.article.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.evritro.ttz.R;

/**
 * target is the activity being bound; it stays set from construction until unbind clears it.
 */
public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296447;

  private View view2131296481;

  private View view2131296550;

  private View view2131296438;

  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mtvTitle'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebView'", WebView.class);
    target.mtvShareArticle = Utils.findRequiredViewAsType(source, R.id.tv_share_article, "field 'mtvShareArticle'", TextView.class);
    View view;
    // The collect icon is both a field and a click target, so it is fetched once as a plain View,
    // cast for the field and reused for the listener; the description string names both uses in
    // the lookup error.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mivCollect' and method 'controllCollect'");
    target.mivCollect = Utils.castView(view, R.id.iv_collect, "field 'mivCollect'", ImageView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controllCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_article, "method 'shareArticle'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareArticle();
      }
    });
    // The share icon and its surrounding layout both call shareArticle, so a tap on either does
    // the same thing.
    view = Utils.findRequiredView(source, R.id.lay_share_article, "method 'shareArticle'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296438 = view;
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
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mPbLoading = null;
    target.mWebView = null;
    target.mtvShareArticle = null;
    target.mivCollect = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;

    this.target = null;
  }
}
