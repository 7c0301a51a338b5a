package com.evritro.ttz.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.utils.AppUtils;

import java.io.File;

/**
 * Bottom sheet that lets the user take a photo or pick one from the gallery. Both choices start an
 * activity for result from the hosting BaseActivity, with request code 1 for the camera and 2 for
 * the gallery, so the result arrives in that activity rather than in this dialog. The dialog shows
 * itself from the constructor and closes on cancel or an outside touch.
 */
public class ChoseImgDialog extends BaseDialog {

    Button mbtCancel;
    Button mbtTakePhoto;
    Button mbtChosePicture;
    Context mContext;

    /**
     * context must be a BaseActivity, or the casts in takePhoto and chosePicture fail.
     */
    public ChoseImgDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setDialogView(R.layout.dialog_chose_img)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .setDialogOnBottom()
                .show();

        setCanceledOnTouchOutside(true);
        mbtCancel = findViewById(R.id.btn_cancel);
        mbtTakePhoto = findViewById(R.id.btn_take_photo);
        mbtChosePicture = findViewById(R.id.btn_chose_picture);

        mbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mbtTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        mbtChosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosePicture();
            }
        });
    }

    /**
     * Returns the same path that takePhoto passes to the camera, so the caller can read the
     * captured image after request code 1 returns.
     */
    public String getTakePhoto() {
        return Constant.APP_ROOT_DIR + "/" + "temp" + ".png";
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Constant.APP_ROOT_DIR + "/" + "temp" + ".png");
        // The file is turned into a Uri through AppUtils.getFileUri and passed as EXTRA_OUTPUT, so
        // the camera writes the full image there instead of returning a thumbnail.
        Uri imageUri = AppUtils.getFileUri(getContext(), file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        ((BaseActivity)mContext).startActivityForResult(cameraIntent, 1);
    }


    /**
     * 从相册选择
     */
    private void chosePicture() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setType("image/*");
        ((BaseActivity)mContext).startActivityForResult(intentFromGallery, 2);
    }
}
