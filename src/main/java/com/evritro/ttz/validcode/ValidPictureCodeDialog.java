/*
 * A non-cancelable dialog that shows a picture code from the server and lets the user type and
 * submit it. It acts as its own IValidCodeView. show() attaches ValidCodePresent and requests a
 * picture, and showValidPictureView decodes and displays it and keeps its signing data. The submit
 * button sends the typed code with that data plus a new UUID. When the server accepts the code,
 * the listener receives that UUID and the dialog closes; leaving the window detaches the
 * presenter.
 */
package com.evritro.ttz.validcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.PictureCodeBeen;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.ValidPictureCodeRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.PictureCodeResult;
import com.evritro.ttz.utils.ResultUtil;

import java.util.UUID;

public class ValidPictureCodeDialog extends Dialog implements IValidCodeView {
    ValidCodePresent mPresent;
    ImageView mivPicture;
    EditText metCode;
    Button mbtnValid;
    onValidCodeListener mListener;

    /**
     * Holds the data from the last accepted picture response. It is null until one arrives, and
     * submits are ignored while it is null.
     */
    PictureCodeBeen mPictureCodeBeen;
    /**
     * Holds the UUID sent with the most recent submit, which is passed to the listener when that
     * submit succeeds.
     */
    String mImageUUID;

    public ValidPictureCodeDialog(Context context, onValidCodeListener listener) {
        super(context);
        mListener = listener;
        init();
    }

    private void init() {
        // Back presses and touches outside cannot close the dialog; only the close icon or a
        // successful check dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_valid_picture_code);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        mivPicture = findViewById(R.id.iv_picture_code);
        metCode = findViewById(R.id.et_code);
        mbtnValid = findViewById(R.id.btn_valid);
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidPictureCodeDialog.this.dismiss();
            }
        });
        metCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only while the code field holds at least one
                // character.
                if (TextUtils.isEmpty(metCode.getText().toString())) {
                    mbtnValid.setEnabled(false);
                } else {
                    mbtnValid.setEnabled(true);
                }
            }
        });


        mbtnValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPictureCodeBeen == null) {
                    return;
                }
                // A fresh UUID is made for every submit, so repeated submits each send a different
                // img_uuid.
                mImageUUID = UUID.randomUUID().toString();
                ValidPictureCodeRequest request = new ValidPictureCodeRequest();
                request.setCode(metCode.getText().toString());
                request.setImg_uuid(mImageUUID);
                // vsign and vtime come from the displayed picture's response and are sent back
                // with the typed code.
                request.setVsign(mPictureCodeBeen.getVsign());
                request.setVtime(mPictureCodeBeen.getVtime());
                mPresent.validPictureCode(JSON.toJSONString(request));
            }
        });

        mivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture fetches a new one.
                getPicture();
            }
        });
        mPresent = new ValidCodePresent();
        mPresent.attachView(this);
    }

    @Override
    public void show() {
        super.show();
        // Closing detached the presenter, so a second show attaches it again.
        mPresent.attachView(this);
        getPicture();
    }

    private void getPicture() {
        // Every picture fetch sends a default-constructed BaseRequest serialized to JSON as its
        // request body.
        mPresent.getPictureValidCode(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with attachView in show(). The presenter's callbacks check getView() for null
        // before touching the dialog.
        mPresent.detachView();
    }

    @Override
    public void showValidPictureView(PictureCodeResult resultBean) {
        if (ResultUtil.checkCode(getContext(), resultBean)) {
            mPictureCodeBeen = resultBean.getData();
            // The picture arrives as Base64 text; it is decoded to bytes and then to a Bitmap for
            // the ImageView.
            byte[] bytes = Base64.decode(mPictureCodeBeen.getImage(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mivPicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showValidResult(BaseResult baseResult) {
        if (ResultUtil.checkCode(getContext(), baseResult)) {
            // The listener gets the UUID of the submit that was just accepted, before the dialog
            // closes.
            mListener.validCodeSuccess(mImageUUID);
            dismiss();
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError() {
        showToast("网络连接失败，请重试");
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    public interface onValidCodeListener {

        void validCodeSuccess(String imgUUID);
    }
}
