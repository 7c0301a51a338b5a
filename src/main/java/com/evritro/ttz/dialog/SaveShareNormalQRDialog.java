/*
 * Shows an invitation card with a generated QR code, the invite code, fixed reward texts and the
 * user's round avatar, and saves that card as an image that is then shared. The constructor fills
 * the card once through init. A tap on the save button requests storage permission. Only after it
 * is granted, saveFile renders the card layout to a bitmap, writes it to a timestamped file, tells
 * the media scanner, dismisses the dialog and opens sharing.
 */
package com.evritro.ttz.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.ImageUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class SaveShareNormalQRDialog extends Dialog {
    Context mContext;
    Button mbtn;
    /**
     * Root of the card area; saveFile renders exactly this view into the saved picture, so only
     * what is inside it ends up in the image.
     */
    FrameLayout mLay;
    TextView mtvCode;
    ImageView mivCode, mivUserHead;

    public SaveShareNormalQRDialog(Context context,String qr,String code) {
        super(context);
        mContext = context;
        init(qr,code);
    }

    private void init(String qr,String code) {
        setContentView(R.layout.dialog_save_share_normal_qr);
        // WRAP_CONTENT on both sides sizes the window to the layout instead of the default dialog
        // width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        mLay = findViewById(R.id.bg_qr);
        mbtn = findViewById(R.id.btn_save);
        mtvCode = findViewById(R.id.tv_share_code);
        TextView mtvUserPrice = findViewById(R.id.tv_share_user_price);
        TextView mtvShareTotal = findViewById(R.id.tv_share_total);
        mivCode = findViewById(R.id.iv_code);
        mivUserHead = findViewById(R.id.iv_user_head);
        TextView mtvRegMoney = findViewById(R.id.tv_register_money);

        mtvUserPrice.setText(Constant.SHARE_FOR_USER_PRICE_TEXT);
        mtvShareTotal.setText(Constant.SHARE_FOR_USER_RATIO_TEXT);
        // The invite code is prefixed with a fixed label and shown as given; a null code would be
        // appended as text.
        mtvCode.setText("邀请码："+code);
        mtvRegMoney.setText("注册奖"+Constant.USER_REG_AWARD);

        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });


        // Any exception from QR creation, the user lookup or the Glide call is caught and dropped,
        // so the dialog still shows; a failure in the QR step also skips the avatar load.
        try {
            // With an empty or null qr the code image is simply left as the layout defines it.
            if(!TextUtils.isEmpty(qr)) {
                Bitmap bitmap_2DCode = ImageUtil.create2DCode(qr);
                mivCode.setImageBitmap(bitmap_2DCode);
            }
            String iconurl = (MyApplication.getInstance()).getUserBeen().getPortrait();
            Glide.with(getContext()).load(iconurl).apply(MyApplication.getInstance().getCircleOptions()).into(mivUserHead);
        } catch (Exception e) {
        }
    }

    /**
     * Only a granted callback is registered, so if permission is refused, no file is saved and the
     * dialog stays open.
     */
    private void checkPermission() {//android 6.0以上版本适配
        AndPermission.with(getContext())
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction( List<String> permissions) {
                        // The target directory is created before saveFile writes into it.
                        FileUtils.createDir(Constant.APP_ROOT_DIR);
                        saveFile();
                    }
                }).start();
    }

    private void saveFile(){
        // The card is rendered before dismiss is called, while the view is still laid out and has
        // its size.
        Bitmap bitmap = createViewBitmap(mLay);
        // The file name is the current time in milliseconds, e.g. 12345 gives APP_ROOT_DIR +
        // "/12345.jpg", so saves in different milliseconds get different files.
        String path = Constant.APP_ROOT_DIR+"/"+System.currentTimeMillis()+".jpg";
        ImageUtil.saveBitmap(bitmap,path);
        Uri uri = AppUtils.getFileUri(getContext(), new File(path));
        // The scan broadcast asks the media scanner to index the new file so it shows up in the
        // gallery.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Toast.makeText(getContext(), "已保存", Toast.LENGTH_SHORT).show();
        dismiss();
        // Sharing uses the saved path, so it relies on saveBitmap having written the file.
        AppUtils.sharePicture(getContext(),path);

    }
    //将视图转成Bitmap
    public Bitmap createViewBitmap(View view) {
        // The view must already be laid out: Bitmap.createBitmap throws for a zero width or
        // height, which getWidth and getHeight return before layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
