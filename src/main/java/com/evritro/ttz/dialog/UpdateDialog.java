/*
 * Update prompt that shows the version description and lets the user download the new APK in the
 * app, open the download in a browser, or cancel if the update is optional. Callers construct it,
 * then call setVersionInfo and optionally setListener, then show(); the overridden show binds the
 * version data only after the window is displayed. An in-app download opens a separate progress
 * dialog that receives progress updates and hands the finished file to the installer.
 */
package com.evritro.ttz.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.VersionBeen;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.DownloadUtil;
import com.evritro.ttz.utils.RomUtil;
import com.evritro.ttz.utils.UpdateApkUtil;

import java.io.File;

public class UpdateDialog extends Dialog {
    Button mbtnCancel, mbtnSubmit,mbtnDownloadByWeb;
    TextView mtvContent;
    VersionBeen mVersionInfo;
    ProgressDialog mProgressDialog;
    UpdateApkUtil.OnUpdateListener mListener;
    public UpdateDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Must be called before show(), because showInfoView returns early and binds nothing while
     * this is null.
     */
    public void setVersionInfo(VersionBeen versionInfo) {
        this.mVersionInfo = versionInfo;
    }

    public void setListener(UpdateApkUtil.OnUpdateListener listener) {
        this.mListener = listener;
    }

    private void init() {
        // Neither back nor outside taps close the prompt; it only closes through the cancel
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        mbtnSubmit = (Button) findViewById(R.id.btn_submit);
        mbtnCancel = (Button) findViewById(R.id.btn_optional_cancel);
        mtvContent = (TextView) findViewById(R.id.tv_content);
        mbtnDownloadByWeb = (Button) findViewById(R.id.btn_download_by_web);
    }

    /**
     * Runs on every show(), so it reads the latest version info and reattaches the click listeners
     * each time.
     */
    private void showInfoView(){
        if(null == mVersionInfo || null == mbtnSubmit){
            return;
        }
        // The browser download button appears only on devices that RomUtil reports as Vivo or
        // Oppo.
        if(RomUtil.isVivo() || RomUtil.isOppo()){
            mbtnDownloadByWeb.setVisibility(View.VISIBLE);
        }else {
            mbtnDownloadByWeb.setVisibility(View.GONE);
        }

        // 0: update cannot be cancelled
        if (mVersionInfo.getOptional() == 0) {
            mbtnCancel.setVisibility(View.GONE);
        } else {
            mbtnCancel.setVisibility(View.VISIBLE);
        }

        mtvContent.setText(mVersionInfo.getDesc());

        mbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadByApp(mVersionInfo.getUrl());
            }
        });

        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, cancel only dismisses.
                if(null != mListener){
                    mListener.cancelUpdate();
                }
                dismiss();
            }
        });
        mbtnDownloadByWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.goWebChorme(getContext(),mVersionInfo.getUrl());
            }
        });
    }

    @Override
    public void show() {
        // The dialog is shown first and the fields are bound afterward, so later changes to
        // mVersionInfo take effect on the next show().
        super.show();
        showInfoView();
    }

    private void downloadByApp(String url) {
        // The Handler is created on the calling thread, which is the UI thread of the submit
        // click, so the failure toast is posted back to it.
        Handler handler = new Handler();
        // Saves into a "ttz" folder under the app name plus ".apk", so every download uses the
        // same file name.
        DownloadUtil.get().download(getContext(),url,"ttz",getContext().getResources().getString(R.string.app_name)+".apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mProgressDialog.dismiss();
                // Installation starts only if the downloaded file is actually on disk.
                if(file.exists()) {
                    AppUtils.installApk(getContext(),file);
                }
            }

            @Override
            public void onDownloading(int progress) {
                // The progress dialog's maximum is 100, so values are read as percent, e.g. 40
                // fills the bar to 40 percent.
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                mProgressDialog.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // The progress dialog is created right after the download starts, and the download
        // callbacks above refer to this instance.
        showProgressDialog();

    }

    //显示下载进度条
    private void showProgressDialog(){
        // A new progress dialog is built on each download; the update dialog itself stays open
        // underneath.
        mProgressDialog = new ProgressDialog(getContext());// 创建进度条对话框
        mProgressDialog.setTitle("下载中");// 设置标题
        mProgressDialog.setMessage("正在下载软件，请等待...");// 设置描述内容
        mProgressDialog.setMax(100);// 设置进度条的最大值
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置为水平样式的进度条
        mProgressDialog.setIndeterminate(false);// 设置进度条是否明确
        mProgressDialog.show();// 显示进度条对话框
    }

}
