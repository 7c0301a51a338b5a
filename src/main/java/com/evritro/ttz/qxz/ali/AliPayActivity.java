/*
 * Screen for viewing and editing the name and account used for withdrawals. On creation it binds
 * its views, attaches a WithDrawAccountPresent and asks it for the saved account, which fills both
 * fields when it arrives. Typing in either field toggles the submit button. Submit sends both
 * trimmed values through the same presenter, and a successful save posts a SetWithdrawEvent on the
 * default EventBus.
 */
package com.evritro.ttz.qxz.ali;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.entity.event.SetWithdrawEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.WithDrawAccountRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;
import com.evritro.ttz.utils.ResultUtil;

import org.greenrobot.eventbus.EventBus;

public class AliPayActivity extends BaseActivity implements TextWatcher, IWithDrawAccountView {

    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;

    @BindView(R.id.et_name)
    EditText metName;
    @BindView(R.id.et_account)
    EditText metAccount;
    @BindView(R.id.btn_submit)
    Button mbtnSubmit;

    /**
     * Created in init and detached in onDestroy; it reports back through the IWithDrawAccountView
     * methods below.
     */
    WithDrawAccountPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);
        // Runs after setContentView and before init, because init uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,AliPayActivity.class));
    }

    private void init() {
        mPresent = new WithDrawAccountPresent();
        mPresent.attachView(this);
        mtvTitle.setText("绑定支付宝账号");

        metName.addTextChangedListener(this);
        metAccount.addTextChangedListener(this);
        // An empty BaseRequest is serialised to JSON, and the presenter turns it into the string
        // map sent with the lookup.
        mPresent.getWithDrawAccount(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view the presenter reports to; the presenter's callbacks check getView()
        // for null before using it.
        mPresent.detachView();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // If the field that just changed is empty, submit is disabled; the next check turns it
        // back on only when both fields hold text. For example, clearing the name while the
        // account has text leaves the button off.
        if (TextUtils.isEmpty(s.toString())){
            mbtnSubmit.setEnabled(false);
        }
        if (!TextUtils.isEmpty(metName.getText().toString())&&!TextUtils.isEmpty(metAccount.getText().toString())){
            mbtnSubmit.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        String name = metName.getText().toString().trim();
        String account = metAccount.getText().toString().trim();
        WithDrawAccountRequest request = new WithDrawAccountRequest();
        request.setAccount(account);
        request.setName(name);
        mPresent.setAliAccount(JSON.toJSONString(request));
    }

    @Override
    public void showSetAliPayResult(BaseResult baseResult) {
        // ResultUtil.checkCode decides whether the response counts as success; only then does the
        // toast show and the event go to its subscribers.
        if (ResultUtil.checkCode(this,baseResult)){
            showToast("设置成功");
            EventBus.getDefault().post(new SetWithdrawEvent());
        }
    }

    @Override
    public void showWithDrawAccountResult(WithDrawAccountResult result) {
        if (ResultUtil.checkCode(this,result)){
            // Null data leaves both fields as they are; setting the text fires afterTextChanged,
            // so loading both values enables submit.
            if (result.getData()!=null){
                metName.setText(result.getData().getAliRealname());
                metAccount.setText(result.getData().getAliAccount());
            }
        }
    }
}
