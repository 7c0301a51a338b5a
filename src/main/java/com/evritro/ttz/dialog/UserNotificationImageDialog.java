/*
 * Popup showing a notification image that can be closed or tapped to run the notification's
 * action. Building it in the constructor also shows it, since the builder chain ends in show().
 * The close icon only dismisses; a tap on the image dismisses and then passes the notification to
 * ActionTypeUtil.
 */
package com.evritro.ttz.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.UserNotificationBeen;
import com.evritro.ttz.utils.ActionTypeUtil;

public class UserNotificationImageDialog extends BaseDialog {

    ImageView ivClose,ivBG;
    UserNotificationBeen mNotification;
    public UserNotificationImageDialog(Context context, UserNotificationBeen notification) {
        super(context);
        mNotification = notification;
        init();
    }

    private void init() {
        // Showing happens inside init, so the dialog is visible as soon as it is constructed.
        setDialogView(R.layout.dialog_user_notification_image)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .show();
        // Outside taps do not close it; only the close icon or the image does.
        setCanceledOnTouchOutside(false);
        ivClose = findViewById(R.id.iv_close_dialog);
        ivBG = findViewById(R.id.iv_dialog);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then runs the action for the stored notification.
                ActionTypeUtil.qxzActionTypeByUserNotification(getContext(),mNotification);
            }
        });

        // Both click listeners are attached before this check, so with a null notification the
        // dialog still shows and the image tap still calls ActionTypeUtil with null.
        if(null == mNotification){
            return;
        }
        Glide.with(getContext()).load(mNotification.getImgLink()).into(ivBG);
    }
}
