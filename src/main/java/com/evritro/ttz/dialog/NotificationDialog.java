package com.evritro.ttz.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evritro.ttz.R;

/**
 * Shows a title and HTML-formatted content in a full-width dialog that opens from the constructor
 * and closes on its cancel button or an outside touch. setContent lets the caller replace both
 * texts while the dialog is open, reusing the views found in init.
 */
public class NotificationDialog extends BaseDialog {

    Context mContext;
    TextView mtvTitle;
    TextView mtvContent;

    public NotificationDialog(Context context, String title, String content) {
        super(context);
        mContext = context;
        init(title, content);
    }

    public void setContent(String title, String content) {
        mtvTitle.setText(title);
        // content is parsed with Html.fromHtml here as in init, so tags render as formatting
        // rather than as text.
        mtvContent.setText(Html.fromHtml(content));
    }

    private void init(String title, String content) {
        setDialogView(R.layout.dialog_notification)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .show();

        setCanceledOnTouchOutside(true);
        View mbtCancel = findViewById(R.id.btn_cancel);

        mtvTitle = (TextView) findViewById(R.id.tv_notification_title);
        mtvContent = (TextView) findViewById(R.id.tv_notification_content);

        mtvTitle.setText(title);
        mtvContent.setText(Html.fromHtml(content));

        mbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
