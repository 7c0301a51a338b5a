/*
 * Bottom-sheet dialog offering two share targets and a cancel button. Building the dialog in the
 * constructor also shows it. Each share option forwards a type code to the registered listener and
 * does not dismiss the dialog itself.
 */
package com.evritro.ttz.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evritro.ttz.R;

public class ShareArticleDialog extends BaseDialog {
    Context mContext;
    Button mbtCancel;
    OnChoseWeiChatListener onChoseWeiChatListener;
    ImageView mivTip;

    public ShareArticleDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Must be set before the user taps a share option, since both click handlers call this
     * listener directly.
     */
    public void setOnChoseWeiChatListener(OnChoseWeiChatListener listenerWeiChat){
        this.onChoseWeiChatListener = listenerWeiChat;
    }

    /**
     * Safe to call any time after construction, because init has already looked up mivTip.
     */
    public void showTip(){
        mivTip.setVisibility(View.VISIBLE);
    }

    private void init() {
        // The builder chain ends with show(), so constructing the dialog displays it at once, full
        // width and anchored to the bottom.
        setDialogView(R.layout.dialog_share_article)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .setDialogOnBottom()
                .show();
        setCanceledOnTouchOutside(true);
        mbtCancel = (Button) findViewById(R.id.btn_cancel);
        View mlayShareWeiChat = findViewById(R.id.lay_share_weichat);
        View mlayShareCircle = findViewById(R.id.lay_share_circle);
        mivTip = findViewById(R.id.iv_tip);

        mbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mlayShareWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 stands for the lay_share_weichat option; the dialog stays open, so
                // closing it is up to the listener.
                onChoseWeiChatListener.onChoseWeiChat(0);
            }
        });
        mlayShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 stands for the lay_share_circle option.
                onChoseWeiChatListener.onChoseWeiChat(1);
            }
        });
    }


    public  interface  OnChoseWeiChatListener{
        void onChoseWeiChat(int type);
    }
}
