package com.evritro.ttz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base for dialogs with a transparent window background, centered and not closed by outside
 * touches. Setters return this so a subclass can chain layout, size, animation and position, then
 * show.
 */
public class BaseDialog extends Dialog {

    private Window window;
    protected WindowManager.LayoutParams attr;


    public BaseDialog(Context context) {
        super(context);
        // window must be set before init, which reads and changes its attributes. attr keeps that
        // object for later setters.
        window = getWindow();
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        window = getWindow();
        init();
    }

    private void init() {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
    }

    /**
     * 下面的方法可以进行连缀调用
     *
     * @param layoutResID
     * @return
     */
    public BaseDialog setDialogView(int layoutResID) {
        setContentView(layoutResID);
        return this;
    }


    public BaseDialog setSize(int width, int height) {
        attr.width = width;
        attr.height = height;
        window.setAttributes(attr);
        return this;
    }

    public BaseDialog setAnimations(int animationsID) {
        window.setWindowAnimations(animationsID);
        return this;
    }

    public BaseDialog setDialogOnBottom() {
        // Unlike setSize, this writes only to attr and does not call setAttributes.
        attr.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return this;
    }
}
