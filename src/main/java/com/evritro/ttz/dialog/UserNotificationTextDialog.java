/*
 * Popup showing a text notification with an HTML title and body and an action button. The
 * constructor builds and shows it at once. The close icon only dismisses; the button dismisses and
 * then hands the notification to ActionTypeUtil to run its action.
 */
package com.evritro.ttz.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.UserNotificationBeen;
import com.evritro.ttz.utils.ActionTypeUtil;

public class UserNotificationTextDialog extends BaseDialog {
    TextView tvTitle,tvContent;
    Button btnSubmit;
    UserNotificationBeen mNotification;
    public UserNotificationTextDialog(Context context, UserNotificationBeen notification) {
        super(context);
        mNotification = notification;
        init();
    }

    private void init() {
        // Ends in show(), so construction alone displays the dialog.
        setDialogView(R.layout.dialog_user_notification_text)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .show();
        // Outside taps are ignored, so the user must close or press the button.
        setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnSubmit = findViewById(R.id.btn_submit);
        ImageView ivClose = findViewById(R.id.iv_close_dialog);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With a null notification the close icon works, but the texts stay as in the layout and
        // the button gets no click listener.
        if(null == mNotification){
            return;
        }

        // Title and content are parsed as HTML, so tags in them are rendered as styled text rather
        // than shown literally.
        tvTitle.setText(Html.fromHtml(mNotification.getTitle()));
        tvContent.setText(Html.fromHtml(mNotification.getContent()));
        btnSubmit.setText(mNotification.getButtonText());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the action runs, so it is already closed when the
                // action starts.
                ActionTypeUtil.qxzActionTypeByUserNotification(getContext(),mNotification);
            }
        });

    }
}
