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

/**
 * Shows a share card with a QR code, the user's round portrait and the registration reward, and
 * saves that card as an image. init fills the views, and the save button asks for write-storage
 * permission. Once it is granted, the card layout is drawn into a bitmap, written as a JPEG in the
 * app root directory, announced to the media scanner and shared. Unlike the BaseDialog subclasses,
 * it does not show itself.
 */
public class SaveShareGoodQRDialog extends Dialog {

    FrameLayout mLay;
    Context mContext;
    Button mbtn;
    ImageView mivCode;
    ImageView mivUserHead;
    TextView mtvRegisterMoney;
    TextView mtvTip;

    /**
     * data is the text encoded into the QR code, and null or empty leaves the code image unset.
     */
    public SaveShareGoodQRDialog(Context context, String data) {
        super(context);
        mContext = context;
        init(data);
    }

    private void init(String data) {
        setContentView(R.layout.dialog_save_share_good_qr);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        mLay = findViewById(R.id.bg_qr);
        mbtn = findViewById(R.id.btn_save);
        mivCode = findViewById(R.id.iv_code);
        mtvRegisterMoney = findViewById(R.id.tv_register_money);
        mtvTip = findViewById(R.id.tv_tip);
        mivUserHead = findViewById(R.id.iv_user_head);
        mtvRegisterMoney.setText(Constant.USER_REG_AWARD);
        // The same reward constant fills both the amount view and the tip sentence.
        mtvTip.setText("扫描二维码领取" + Constant.USER_REG_AWARD + "零钱\n可直接提现");

        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        // Any exception while building the QR bitmap or loading the portrait is caught and
        // dropped, leaving those images as the layout sets them.
        try {
            if (!TextUtils.isEmpty(data)) {
                Bitmap qrBitmap = ImageUtil.create2DCode(data);
                mivCode.setImageBitmap(qrBitmap);
            }
            String head = MyApplication.getInstance().getUserBeen().getPortrait();
            Glide.with(getContext()).load(head)
                    .apply(MyApplication.getInstance().getCircleOptions())
                    .into(mivUserHead);
        } catch (Exception e) {

        }

    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        AndPermission.with(getContext())
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        FileUtils.createDir(Constant.APP_ROOT_DIR);
                        saveFile();
                    }
                })
                .start();
    }


    private void saveFile() {
        Bitmap bitmap = createViewBitmap(mLay);
        // The file is named by the current millisecond count, so 123456 gives
        // APP_ROOT_DIR/123456.jpg and each save writes a new file.
        String fileName = Constant.APP_ROOT_DIR + "/" + System.currentTimeMillis() + ".jpg";
        ImageUtil.saveBitmap(bitmap, fileName);

        Uri fileUri = AppUtils.getFileUri(getContext(), new File(fileName));
        // The scan broadcast lets the gallery list the new file. The dialog then closes before the
        // share starts.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
        Toast.makeText(getContext(), "已保存", Toast.LENGTH_SHORT).show();
        dismiss();
        AppUtils.sharePicture(getContext(), fileName);
    }


    public Bitmap createViewBitmap(View v) {
        // Uses the view's current size, so the view must already be laid out, since
        // Bitmap.createBitmap throws when width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
