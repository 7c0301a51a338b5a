/*
 * Connects DisplayPictureActivity to its layout. The constructor looks up the picture view and the
 * back button, and a debounced click on the button calls back. unbind undoes this and may run only
 * once.
 */
package com.evritro.ttz.me.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class DisplayPictureActivity_ViewBinding<T extends DisplayPictureActivity> implements Unbinder {
  protected T target;

  private View backView;

  public DisplayPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mivPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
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
    // A second unbind finds target already cleared and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivPicture = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
