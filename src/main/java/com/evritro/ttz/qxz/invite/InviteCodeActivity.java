/*
 * Screen where the user types an invite code and submits it. A text watcher enables the submit
 * button only while the field holds text; submit wraps the code in a request, serializes it to
 * JSON and passes it to the presenter, which calls back showInputCodeResult. On an accepted result
 * the input layout is hidden and the success layout shown. The presenter is attached in init and
 * detached in onDestroy.
 */
package com.evritro.ttz.qxz.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.request.InviteCodeRequest;
import com.evritro.ttz.entity.result.InviteCodeResult;
import com.evritro.ttz.utils.ResultUtil;

public class InviteCodeActivity extends BaseActivity implements IInviteView{
    InviteCodePresent mPresent;
    TextView mtvTitle;
    EditText metCode;
    Button mbtnSubmit;
    View mInputLay;
    View mInputLaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxz_invite_code);
        // bind must follow setContentView so the views exist, and precede init, which uses
        // mtvTitle, metCode and mbtnSubmit.
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context){
        Intent intent = new Intent(context,InviteCodeActivity.class);
        context.startActivity(intent);
    }

    private void init(){
        mtvTitle.setText("输入师傅邀请码");
        mPresent = new InviteCodePresent();
        // The presenter needs the view attached before submit can run, since it shows the loading
        // view through it.
        mPresent.attachView(this);

        metCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked: a code of only spaces counts as text and enables the
                // button.
                if (TextUtils.isEmpty(editable.toString())){
                    mbtnSubmit.setEnabled(false);
                }else{
                    mbtnSubmit.setEnabled(true);
                }
            }
        });
    }

    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes later network callbacks see no view and return early instead of touching
        // a destroyed screen.
        mPresent.detachView();
    }

    void submit(){
        // The text is sent as typed, without trimming.
        String code = metCode.getText().toString();
        InviteCodeRequest request = new InviteCodeRequest();
        request.setCode(code);
        mPresent.inputInviteCode(JSON.toJSONString(request));
    }

    @Override
    public void showInputCodeResult(InviteCodeResult result) {
        // Only when checkCode accepts the result are the layouts swapped; otherwise the input
        // layout stays visible.
        if (ResultUtil.checkCode(this,result)){
            mInputLay.setVisibility(View.GONE);
            mInputLaySuccess.setVisibility(View.VISIBLE);
        }
    }
}
