package com.evritro.ttz.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evritro.ttz.R;

/**
 * Full-width dialog that shows a received price text and opens from the constructor. The ok button
 * or an outside touch closes it.
 */
public class ReceiveRedBagDialog extends BaseDialog {

    public ReceiveRedBagDialog(Context context, String price) {
        super(context);
        init(price);
    }

    private void init(String price) {
        setDialogView(R.layout.dialog_receive_red_bag)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .show();

        setCanceledOnTouchOutside(true);
        // The view found by btn_ok is the only button, and its click dismisses the dialog.
        View mbtCancel = findViewById(R.id.btn_ok);
        TextView tvPrice = findViewById(R.id.tv_price);
        // price is shown as given, with no formatting, so the caller supplies the final text.
        tvPrice.setText(price);


        mbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
