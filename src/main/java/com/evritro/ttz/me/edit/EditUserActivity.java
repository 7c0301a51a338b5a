/*
 * Lets the user view and edit profile fields (nickname, sex, birth date, education and job) and
 * shows the portrait. init attaches an EditUserPresent and a WithDrawAccountPresent to this
 * activity and starts their loads. The presenter calls back through the IEditView methods, which
 * build the education and job pickers and fill the screen from the user data. Each edit is sent as
 * a JSON string that fastjson builds from a request object. A successful nickname or portrait
 * change posts a UserInfoEvent on the default EventBus. The picker fields and mJobResult are
 * shared between the load callbacks and the click handlers.
 */
package com.evritro.ttz.me.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.dialog.ChoseImgDialog;
import com.evritro.ttz.entity.been.JobBeen;
import com.evritro.ttz.entity.been.JobItemBeen;
import com.evritro.ttz.entity.been.UserBeen;
import com.evritro.ttz.entity.event.UserInfoEvent;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.request.BirthRequest;
import com.evritro.ttz.entity.request.CareerRequest;
import com.evritro.ttz.entity.request.EduRequest;
import com.evritro.ttz.entity.request.NickRequest;
import com.evritro.ttz.entity.request.SexRequest;
import com.evritro.ttz.entity.request.UploadPortraitRequest;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.JobResult;
import com.evritro.ttz.entity.result.UploadPortraitResult;
import com.evritro.ttz.entity.result.UserInfoResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;
import com.evritro.ttz.me.income.IWithDrawAccountView;
import com.evritro.ttz.me.income.WithDrawAccountPresent;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.ImageUtil;
import com.evritro.ttz.utils.ResultUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditUserActivity extends BaseActivity implements IEditView, IWithDrawAccountView {
    ImageView mivHead;
    TextView mtvNick;
    ImageView mivNick;
    EditText metNick;
    TextView mtvSubmitNick;
    TextView mtvChoseSex;
    TextView mtvChoseAge;
    TextView mtvChoseEducation;
    TextView mtvChoseJob;
    TextView mtvTitle;

    DatePicker mDatePicker;
    OptionPicker mSexPicker;
    /**
     * Built in showJobData from mJobResult, so its first and second indexes line up with
     * mJobResult.getData() and each category's getSubs().
     */
    LinkagePicker mJobPicker;
    OptionPicker mEducationPicker;
    ChoseImgDialog mChoseImgDialog;
    /**
     * mSexName and mSexValue are parallel by index: the sex picker reports an index into mSexName,
     * and setSex sends the value at that same index, e.g. index 2 sends 2.
     */
    String[] mSexName = {"未知","男", "女"};
    int[] mSexValue = {0,1,2};
    /**
     * Kept so that setJob and setUserEditInfo can turn picker indexes into job ids and back.
     */
    JobResult mJobResult;
    EditUserPresent mPresent;
    WithDrawAccountPresent mWithDrawPresent;

    /**
     * Each flag stays true until its picker is first shown; the submit listener is installed on
     * that first show and reused after that.
     */
    boolean isFirstDate = true;
    boolean isFirstSex = true;
    boolean isFirstJob = true;
    boolean isFirstEducation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        mtvTitle.setText("完善资料");
        // Makes sure Constant.APP_ROOT_DIR exists; onActivityResult reads the cropped image from
        // this directory.
        FileUtils.createDir(Constant.APP_ROOT_DIR);
        mPresent = new EditUserPresent();
        mPresent.attachView(this);
        // The date and sex pickers are built before the user data request, because setUserEditInfo
        // writes into them.
        initDatePicker();
        initSexPicker();
        // The education and job requests are issued before the user data request because
        // setUserEditInfo reads mJobResult, mJobPicker and mEducationPicker.
        mPresent.getEducationData();
        mPresent.getJobData();
        mPresent.getUserEditInfoData(JSON.toJSONString(new BaseRequest()));
        mWithDrawPresent = new WithDrawAccountPresent();
        mWithDrawPresent.attachView(this);
        mWithDrawPresent.getWithDrawAccount(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both presenters that init attached.
        mPresent.detachView();
        mWithDrawPresent.detachView();
    }

    private void initDatePicker(){
        mDatePicker = new DatePicker(this);
        mDatePicker.setRangeStart(1930, 1, 1);//开始范围
        mDatePicker.setRangeEnd(2017, 1, 1);//结束范围
        mDatePicker.setSelectedItem(1990, 1, 1);//默认选中日期
    }

    /**
     * Shows the date picker. On submit, the selected year, month and day are joined with '-' into
     * one string that is both shown and sent by setBirth; setUserEditInfo splits the same format
     * back into three numbers.
     */
    void choseDatePicker(){
        mDatePicker.show();
        if (isFirstDate){
            isFirstDate = false;
            mDatePicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDatePicker.dismiss();
                    mtvChoseAge.setText(mDatePicker.getSelectedYear() + "-" + mDatePicker.getSelectedMonth() + "-" +mDatePicker.getSelectedDay());
                    setBirth(mDatePicker.getSelectedYear() + "-" + mDatePicker.getSelectedMonth() + "-" +mDatePicker.getSelectedDay());
                }
            });
        }
    }

    public static void start(Context activity){
        activity.startActivity(new Intent(activity, EditUserActivity.class));
    }

    private void initSexPicker(){
        if (mSexPicker == null){
            mSexPicker = new OptionPicker(this,mSexName);
        }
    }

    /**
     * On submit, shows the chosen name and passes the picker's index to setSex, which maps it
     * through mSexValue.
     */
    void choseSex(){
        mSexPicker.show();
        if (isFirstSex){
            isFirstSex = false;
            mSexPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSexPicker.dismiss();
                    mtvChoseSex.setText(mSexPicker.getSelectedItem());
                    setSex(mSexPicker.getSelectedIndex());
                }
            });
        }
    }

    void showEditNick(){
        switchNickState(true);
    }

    /**
     * Reads the edit box. Empty text only shows a toast and stays in edit mode. Otherwise it sends
     * the nickname and returns to display mode at once, while mtvNick is updated only in
     * showSetNickResult after the result is accepted.
     */
    void setNick(){
        String nick = metNick.getText().toString();
        if(TextUtils.isEmpty(nick)){
            showToast("不能输入空");
            return;
        }
        NickRequest request = new NickRequest();
        request.setNick(nick);
        mPresent.setNick(JSON.toJSONString(request));
        switchNickState(false);
    }

    /**
     * Swaps the display pair (name text and icon) for the edit pair (edit box and submit button),
     * or back again; entering edit mode also focuses the edit box.
     */
    private void switchNickState(boolean isEdit){
        if (isEdit){
            mtvNick.setVisibility(View.GONE);
            mivNick.setVisibility(View.GONE);
            metNick.setVisibility(View.VISIBLE);
            mtvSubmitNick.setVisibility(View.VISIBLE);
            metNick.requestFocus();
        }else {
            mtvNick.setVisibility(View.VISIBLE);
            mivNick.setVisibility(View.VISIBLE);
            metNick.setVisibility(View.GONE);
            mtvSubmitNick.setVisibility(View.GONE);
        }
    }

    private void setEdu(int index){
        EduRequest request = new EduRequest();
        // The table maps each picker index 0 to 6 to the same number, e.g. index 3 sends 3.
        request.setEdu(new int[]{0,1,2,3,4,5,6}[index]);
        mPresent.setEducation(JSON.toJSONString(request));
    }

    private void setJob(int first,int second){
        CareerRequest request = new CareerRequest();
        // first picks the category in mJobResult.getData() and second picks the item in its
        // getSubs(), e.g. (1, 2) sends the id of the third item of the second category.
        request.setCareer(mJobResult.getData().get(first).getSubs().get(second).getId());
        mPresent.setJob(JSON.toJSONString(request));
    }

    private void setSex(int index){
        SexRequest request = new SexRequest();
        request.setSex(mSexValue[index]);
        mPresent.setSex(JSON.toJSONString(request));
    }

    /**
     * The date is sent as given, in the year-month-day form that choseDatePicker builds.
     */
    private void setBirth(String date){
        BirthRequest request = new BirthRequest();
        request.setBirth(date);
        mPresent.setBirth(JSON.toJSONString(request));
    }

    void choseJob(){
        // mJobPicker is null until showJobData has run, so like choseEducation a tap before the
        // job data has come (or after it failed) does nothing.
        if (mJobPicker == null){
            return;
        }
        mJobPicker.show();
        if (isFirstJob){
            isFirstJob = false;
            mJobPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mJobPicker.dismiss();
                    // Shows the chosen item's name and sends the id found at the same pair of
                    // indexes in mJobResult.
                    mtvChoseJob.setText(mJobPicker.getSelectedSecondItem().getName());
                    setJob(mJobPicker.getSelectedFirstIndex(),mJobPicker.getSelectedSecondIndex());
                }
            });
        }
    }

    /**
     * Like choseJob, does nothing until showEducationInfo has built the picker. On submit it shows
     * the chosen name and sends the index through setEdu.
     */
    void choseEducation(){
        if (mEducationPicker == null){
            return;
        }
        mEducationPicker.show();
        if (isFirstEducation){
            isFirstEducation = false;
            mEducationPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEducationPicker.dismiss();
                    mtvChoseEducation.setText(mEducationPicker.getSelectedItem());
                    setEdu(mEducationPicker.getSelectedIndex());
                }
            });
        }
    }

    void back(){
        finish();
    }

    /**
     * A tap on the portrait only shows a toast message.
     */
    void choseImg(){
        showToast("暂时无法更换头像");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1: // 拍照
                if (resultCode == RESULT_OK){
                    String imgPath = mChoseImgDialog.getTakePhoto();
                    File takeImgFile = new File(imgPath);
                    if(!takeImgFile.exists()){
                        Log.i("gao","图片不存在");
                    }
                }
                break;
            case 2: // 相册选图
                if (resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    uploadPortrait(uri);
                }
                break;
            case 3: // 裁剪
                if (resultCode == RESULT_OK){
                    if (mChoseImgDialog!=null){
                        mChoseImgDialog.dismiss();
                    }
                    // Reads the crop output from a fixed file name in the app directory. A null
                    // bitmap means the file could not be decoded, so the user gets a toast instead
                    // of an upload.
                    Bitmap bitmap = BitmapFactory.decodeFile(Constant.APP_ROOT_DIR+"/tempCrop.png");
                    if (null != bitmap){
                        mivHead.setImageBitmap(bitmap);
                        // The image is shown locally at once and then sent as a Base64 string;
                        // showUploadPortraitResult later loads the address it returns.
                        String bitmapStr = ImageUtil.Bitmap2StrByBase64(bitmap);
                        uploadPortrait(bitmapStr);
                        Log.i("gao","bitmap size: " + bitmapStr.length());
                    }else{
                        showToast("无法裁剪图片");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void uploadPortrait(String img64){
        UploadPortraitRequest request = new UploadPortraitRequest();
        request.setData(img64);
        mPresent.uploadPortrait(JSON.toJSONString(request));
    }

    private void uploadPortrait(Uri uri){

    }

    /**
     * Fills every field from the loaded user; a null user leaves the screen unchanged.
     */
    private void setUserEditInfo(UserBeen userBeen){
        if (userBeen==null){
            return;
        }
        Glide.with(this).load(userBeen.getPortrait()).apply(MyApplication.getInstance().getCircleOptions()).into(mivHead);
        mtvNick.setText(userBeen.getNick());
        metNick.setText(userBeen.getNick());
        String birth = userBeen.getBirth();
        // A birth such as 1990-5-20 splits into three parts and moves the date picker to 1990, 5,
        // 20. An empty value skips this, and a part that is not a number throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(birth)){
            String[] str = birth.split("-");
            if (str!=null && str.length==3){
                int year = Integer.valueOf(str[0]);
                int month = Integer.valueOf(str[1]);
                int day = Integer.valueOf(str[2]);
                mDatePicker.setSelectedItem(year,month,day);
            }
        }
        mtvChoseAge.setText(birth);
        String sex[] = {"未知","男","女"};
        // The stored sex value is used directly as an index into the names and into the sex
        // picker, so it must be 0, 1 or 2.
        mtvChoseSex.setText(sex[userBeen.getSex()]);
        mSexPicker.setSelectedIndex(userBeen.getSex());
        int career = userBeen.getCareer();
        String jobName = "";
        int first = 0;
        int second = 0;
        // Searches every category's items for the stored career id to get the picker indexes and
        // the name. With no match, both indexes stay 0 and the job text is empty.
        for (int i =0;i<mJobResult.getData().size();i++){
            JobBeen beenTmp = mJobResult.getData().get(i);
            for (int j=0;j<beenTmp.getSubs().size();j++){
                JobItemBeen itemTmp = beenTmp.getSubs().get(j);
                if (itemTmp.getId()== career){
                    jobName = itemTmp.getName();
                    first = i;
                    second = j;
                    break;
                }
            }
        }
        mJobPicker.setSelectedIndex(first,second);
        mtvChoseJob.setText(jobName);
        // The stored education value is used as the picker index, and the text shown is read back
        // from the picker.
        mEducationPicker.setSelectedIndex(userBeen.getEdu());
        mtvChoseEducation.setText(mEducationPicker.getSelectedItem());
    }

    @Override
    public void showUserEditView(UserInfoResult result) {
        // The screen is filled only when ResultUtil.checkCode accepts the result.
        if (ResultUtil.checkCode(this,result)){
                setUserEditInfo(result.getData());
        }
    }

    @Override
    public void showEducationInfo(String[] educations) {
        // Builds the picker from the given names and preselects index 3 until setUserEditInfo
        // applies the stored value.
        mEducationPicker = new OptionPicker(this,educations);
        mEducationPicker.setSelectedIndex(3);
    }

    /**
     * Keeps the result in mJobResult and builds a two-level picker. provideFirstData holds each
     * category's name, and provideSecondData holds, at the same index, the names of that
     * category's items. A null result leaves the job picker unset.
     */
    @Override
    public void showJobData(final JobResult jobResult) {
        if (jobResult == null){
            return;
        }
        mJobResult = jobResult;
        final List<String> provideFirstData = new ArrayList<>();
        final List<List<String>> provideSecondData = new ArrayList<>();
        for (JobBeen jobBeen:jobResult.getData()){
            provideFirstData.add(jobBeen.getItem().getName());
            List<String> tempList = new ArrayList<>();
            for (JobItemBeen item:jobBeen.getSubs()){
                tempList.add(item.getName());

            }
            provideSecondData.add(tempList);
        }
        LinkagePicker.DataProvider provideData = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                return provideFirstData;
            }

            @Override
            public List<String> provideSecondData(int i) {
                return provideSecondData.get(i);
            }

            @Override
            public List<String> provideThirdData(int i, int i1) {
                return null;
            }

        };
        mJobPicker = new LinkagePicker(this, provideData);
    }

    /**
     * On success, loads the returned portrait address into the round head image and announces the
     * change through userInfoChange.
     */
    @Override
    public void showUploadPortraitResult(UploadPortraitResult result) {
        if (ResultUtil.checkCode(this,result)){
            String head = result.getData();
            Glide.with(this).load(head).apply(MyApplication.getInstance().getCircleOptions()).into(mivHead);
            userInfoChange();
        }
    }

    /**
     * Gives the presenters the application context instead of this activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The edu, job, sex and birth callbacks only pass the result to ResultUtil.checkCode; the
     * on-screen text was already changed when the picker was submitted.
     */
    @Override
    public void showSetEduResult(BaseResult result) {
        ResultUtil.checkCode(this,result);
    }

    @Override
    public void showSetJobResult(BaseResult result) {
        ResultUtil.checkCode(this,result);

    }

    @Override
    public void showSetSexResult(BaseResult result) {
        ResultUtil.checkCode(this,result);

    }

    @Override
    public void showSetBirthResult(BaseResult result) {
        ResultUtil.checkCode(this,result);

    }

    @Override
    public void showSetNickResult(BaseResult result) {
        // Only on success copies the edit box text into the display name and then announces the
        // change.
        if (ResultUtil.checkCode(this,result)){
            mtvNick.setText(metNick.getText());
            userInfoChange();
        }
    }

    /**
     * Posts a UserInfoEvent with change set to true on the default EventBus, for any subscriber
     * that refreshes user info.
     */
    private void userInfoChange(){
        UserInfoEvent event = new UserInfoEvent();
        event.setChange(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showSetAliPayResult(BaseResult result) {

    }

    @Override
    public void showWithDrawAccountResult(WithDrawAccountResult result) {

    }
}
