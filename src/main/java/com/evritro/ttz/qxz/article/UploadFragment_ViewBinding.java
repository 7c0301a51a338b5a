/*
 * Connects UploadFragment's URL field, error tip and upload button to their layout views and sends
 * button clicks to upload. The button view is kept in uploadView so that unbind can remove its
 * click listener. The DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one
 * upload. Unbind clears the three fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.evritro.ttz.qxz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

public class UploadFragment_ViewBinding<T extends UploadFragment> implements Unbinder {
  protected T target;

  private View uploadView;

  @UiThread
  public UploadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    target.mtvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_error_tip, "field 'mtvErrorTip'", TextView.class);
    // The message names both the field and the method because this one view backs both of them,
    // and it is then cast to Button for mbtnUpload.
    uploadView = Utils.findRequiredView(source, R.id.btn_upload, "field 'mbtnUpload' and method 'upload'");
    target.mbtnUpload = Utils.castView(uploadView, R.id.btn_upload, "field 'mbtnUpload'", Button.class);
    uploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtUrl = null;
    target.mtvErrorTip = null;
    target.mbtnUpload = null;

    uploadView.setOnClickListener(null);
    uploadView = null;

    this.target = null;
  }
}
