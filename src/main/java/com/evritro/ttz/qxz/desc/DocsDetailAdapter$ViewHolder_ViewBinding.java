/*
 * Looks up the three views of one list row inside the given source view and stores them in the
 * holder's fields, throwing if a view is missing or of another type. unbind clears those fields
 * and the target, so a second unbind call throws.
 */
package com.evritro.ttz.qxz.desc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class DocsDetailAdapter$ViewHolder_ViewBinding<T extends DocsDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DocsDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etContent = null;
    target.tvCopy = null;

    this.target = null;
  }
}
