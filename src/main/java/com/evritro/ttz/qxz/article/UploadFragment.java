/*
 * Lets the user submit an article URL once the server allows uploading. After the views are bound,
 * onActivityCreated attaches an UploadArticlePresent and sends a default BaseRequest to ask
 * whether uploading is allowed. The answer enables or disables the URL field and may show an error
 * tip. The upload button is enabled only while the field holds text, and a click, wired in the
 * view binding, sends the trimmed URL. A successful upload shows a dialog with the server message,
 * clears the field and posts an UploadArticleEvent on the EventBus.
 */
package com.evritro.ttz.qxz.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseFragment;
import com.evritro.ttz.entity.event.UploadArticleEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.UploadArticleRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.CheckUploadResult;
import com.evritro.ttz.utils.ResultUtil;

import org.greenrobot.eventbus.EventBus;

public class UploadFragment extends BaseFragment implements IUploadArticleView {

    EditText mEtUrl;
    TextView mtvErrorTip;
    Button mbtnUpload;

    UploadArticlePresent mPresent;

    String mUploadRecordUrl = "";//浮层url ,可以上传就有
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_article, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The check runs right after init because its reply touches mEtUrl and needs mPresent
        // attached.
        mPresent.couldUploadArticle(JSON.toJSONString(new BaseRequest()));
    }

    /**
     * The watcher toggles the button after each edit: typing "a" enables it, and deleting back to
     * empty disables it. The check uses the untrimmed text, so a field of spaces enables the
     * button while upload then sends an empty url.
     */
    private void init(){
        mPresent = new UploadArticlePresent();
        mPresent.attachView(this);
        mEtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() == 0){
                    mbtnUpload.setEnabled(false);
                }else{
                    mbtnUpload.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresent is only set in init, so this covers a fragment destroyed before
        // onActivityCreated ran.
        if(mPresent != null){
            mPresent.detachView();
        }
    }

    /**
     * Called from the click listener in UploadFragment_ViewBinding. Surrounding spaces are
     * trimmed, and the text is sent as the url of an UploadArticleRequest serialised to JSON.
     */
    void upload(){
        String url = mEtUrl.getText().toString().trim();
        UploadArticleRequest request = new UploadArticleRequest();
        request.setUrl(url);
        mPresent.uploadArticle(JSON.toJSONString(request));
    }

    @Override
    public void showUploadResult(BaseResult result) {
        // On success, both dialog buttons just close the dialog. The field and the tip are
        // cleared, and the posted UploadArticleEvent reaches EventBus subscribers such as
        // MyArticleFragment. On failure, the server message goes into the tip and the text stays
        // in the field so it can be edited.
        if(ResultUtil.checkCode(getContext(),result)){
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(result.getMsg())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("取消",null).show();
            mEtUrl.setText("");
            EventBus.getDefault().post(new UploadArticleEvent());
            mtvErrorTip.setVisibility(View.GONE);
            mtvErrorTip.setText("");
        }else{
            mtvErrorTip.setVisibility(View.VISIBLE);
            mtvErrorTip.setText(result.getMsg());
        }
    }

    @Override
    public void showCouldUploadResult(CheckUploadResult result) {
        // The code is compared with 0 directly rather than through ResultUtil.checkCode. Any other
        // code disables the URL field and shows the server message in the tip.
        if(result.getCode() == 0){
            mtvErrorTip.setVisibility(View.GONE);
            mEtUrl.setEnabled(true);
            mUploadRecordUrl = result.getData();
        }else{
            mEtUrl.setEnabled(false);
            mtvErrorTip.setVisibility(View.VISIBLE);
            mtvErrorTip.setText(result.getMsg());
        }
    }
}
