/*
 * Collects feedback text and up to three photos, then sends them through FeedbackPresent. Three
 * picture slots are kept as parallel arrays of image views and delete icons. A slot counts as
 * filled when its delete icon is visible, and the picked Uri is stored in the image view's tag.
 * Tapping an empty slot opens the gallery with the slot index as the request code, and tapping a
 * filled slot opens DisplayPictureActivity. submit encodes the filled slots, sends a
 * FeedbackRequest as JSON, and showFeedbackResult closes the screen on success.
 */
package com.evritro.ttz.me.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.been.ServiceQQBeen;
import com.evritro.ttz.entity.request.FeedbackRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.utils.ImageUtil;
import com.evritro.ttz.utils.ResultUtil;

/**
 * 反馈界面
 */

public class FeedBackActivity extends BaseActivity implements IFeedbackView{

    TextView mtvTitle;

    EditText metDesc;
    TextView mtvDescLength;

    ImageView mivFirstPicture;
    ImageView mivTwoPicture;
    ImageView mivThreePicture;
    ImageView mivFirstDelete;
    ImageView mivTwoDelete;
    ImageView mivThreeDelete;

    TextView mtvAddQQ;

    /**
     * Created and attached in init and detached in onDestroy, so presenter callbacks reach this
     * view only between those two points.
     */
    FeedbackPresent mPresent;
    /**
     * Index i in both arrays is the same slot; choseImg, deletePicture, displayPicture and submit
     * all depend on this pairing.
     */
    ImageView[] mivPictures;
    ImageView[] mivDeletes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    void back(){
        finish();
    }

    private void init(){
        mPresent = new FeedbackPresent();
        mPresent.attachView(this);

        mtvTitle.setText("我要反馈");

        ServiceQQBeen qqBeen = Constant.SERVICE_QQ;
        if (qqBeen != null){
            // The label is the tip text followed directly by the number, with no separator between
            // them.
            mtvAddQQ.setText(qqBeen.getQqTips() + qqBeen.getQqNumber());
        }

        mivPictures = new ImageView[]{mivFirstPicture, mivTwoPicture, mivThreePicture};
        mivDeletes = new ImageView[]{mivFirstDelete, mivTwoDelete, mivThreeDelete};

        metDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                // The counter shows the typed length against 50, for example "12/50"; this
                // listener only updates the label and does not cut the text.
                mtvDescLength.setText(length + "/50");
            }
        });

    }

    void goAddQQ(){
        ServiceQQBeen qqBeen = Constant.SERVICE_QQ;
        if (qqBeen != null){
            joinQQGroup(qqBeen.getQqKeyAndroid());
        }
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended without encoding after the already encoded "k=" parameter of
        // the wrapped URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's callbacks see a null view and return early.
        mPresent.detachView();
    }
    void choseImg(View view){
        // Because position starts at 0, a view with any other id falls back to the first slot.
        int position = 0;
        switch (view.getId()){
            case R.id.iv_first_picture:
                position = 0;
                break;
            case R.id.iv_two_picture:
                position = 1;
                break;
            case R.id.iv_three_picture:
                position = 2;
                break;
        }
        // A visible delete icon means the slot already holds a picture, so a tap previews it
        // instead of picking a new one.
        if (mivDeletes[position].getVisibility() == View.VISIBLE){
            //看图
            Uri uri = (Uri) mivPictures[position].getTag();
            if (uri != null){
                DisplayPictureActivity.start(this, uri);
            }
        }else {
            chosePicture(position);
        }
    }

    private void chosePicture(int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The slot index doubles as the request code so that onActivityResult can route the picked
        // image back to slot 0, 1 or 2.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot unchanged; the request code indexes the slot arrays
        // directly.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            displayPicture(requestCode,uri);
        }
    }

    void deletePicture(View view){
        int position = 0;
        switch (view.getId()){
            case R.id.iv_first_delete:
                position = 0;
                break;
            case R.id.iv_two_delete:
                position = 1;
                break;
            case R.id.iv_three_delete:
                position = 2;
                break;
        }
        resetPicture(position);
    }
    /**
     * 图片重置
     */
    private void resetPicture(int position){
        mivDeletes[position].setVisibility(View.GONE);
        // The tag keeps the old Uri, but submit checks the delete icon's visibility first and so
        // treats this slot as empty.
        mivPictures[position].setImageResource(R.drawable.bg_white_small_radius);
    }
    /**
     * 展示图片
     */
    private void displayPicture(int position, Uri uri){
        mivPictures[position].setImageURI(uri);
        // choseImg reads this tag to preview the picture, and submit reads it to encode the
        // picture.
        mivPictures[position].setTag(uri);
        mivDeletes[position].setVisibility(View.VISIBLE);
    }



    void submit(){
        String descString = metDesc.getText().toString();
        // Every slot gets an entry, with an empty string for an empty slot, so pic1, pic2 and pic3
        // are never null.
        String [] urls = new String[3];
        int count = 0;
        for (int i = 0; i < mivPictures.length; i++){
            if (mivDeletes[i].getVisibility() == View.VISIBLE){
                Uri uri = (Uri) mivPictures[i].getTag();
                urls[i] = getPictureBase64(uri);
            }else {
                urls[i] = "";
                // count tracks empty slots, so 3 means no picture was added.
                count++;
            }
        }
        // Submission is blocked only when the text is empty and all three slots are empty; for
        // example, one picture with no text is still sent.
        if (TextUtils.isEmpty(descString) && count == 3){
            showToast("请填写反馈信息!");
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.setContent(descString);
        request.setPic1(urls[0]);
        request.setPic2(urls[1]);
        request.setPic3(urls[2]);
        mPresent.feedback(JSON.toJSONString(request));
    }

    /**
     * Returns an empty string when the Uri is null or reading or encoding fails, so a broken
     * picture is sent as an empty field instead of stopping submit.
     */
    private String getPictureBase64(Uri uri){
        if (uri == null){
            return "";
        }
        try {
            Bitmap bitmap = ImageUtil.getBitmapFormUri(this,uri);
            return  ImageUtil.Bitmap2StrByBase64(bitmap);
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public void showFeedbackResult(BaseResult result) {
        // ResultUtil.checkCode decides success; only then does this method show the thank-you
        // toast and close the screen.
        if (ResultUtil.checkCode(this, result)){
            showToast("提交成功，感谢您的反馈");
            finish();
        }
    }
}
