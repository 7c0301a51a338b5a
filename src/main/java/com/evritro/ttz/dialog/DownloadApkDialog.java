package com.evritro.ttz.dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.been.ShareWeiChatBeen;
import com.evritro.ttz.utils.AppUtils;
import com.evritro.ttz.utils.DownloadUtil;
import com.evritro.ttz.utils.FileUtils;
import com.evritro.ttz.utils.RomUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

/**
 * Offers to download an app. It shows a tip text, a confirm button, a cancel button and, on Oppo
 * or Vivo devices only, a button that opens the app's market page. Confirming closes the dialog
 * and asks for write-storage permission. Once permission is granted, it creates the app root
 * directory and downloads the APK with DownloadUtil while a horizontal progress dialog tracks it.
 * A finished file is passed to AppUtils.installApk, and the caller must call show.
 */
public class DownloadApkDialog extends Dialog {

    ShareWeiChatBeen mShareBeen;
    Context mContext;
    ProgressDialog mProgressDialog;

    /**
     * shareBeen supplies the tip, download URL, app name and package name, and init reads its tip
     * directly.
     */
    public DownloadApkDialog(Context context, ShareWeiChatBeen shareBeen) {
        super(context);
        mShareBeen = shareBeen;
        mContext = context;
        init();
    }

    private void init() {
        // Neither the back key nor outside touches close it, so only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_app);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        TextView tv = findViewById(R.id.tv_content);
        Button btnSubmit = findViewById(R.id.btn_submit);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnDownloadByMarket = findViewById(R.id.btn_download_by_market);
        if (RomUtil.isOppo() || RomUtil.isVivo()) {
            btnDownloadByMarket.setVisibility(View.VISIBLE);
        } else {
            btnDownloadByMarket.setVisibility(View.GONE);
        }
        tv.setText(mShareBeen.getShowTip());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed before the permission request starts, and the download
                // continues in the progress dialog.
                dismiss();
                checkPermission();
            }
        });
        btnDownloadByMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareBeen != null) {
                    AppUtils.goToMarket(DownloadApkDialog.this.getContext(), mShareBeen.getPackageName());
                }
            }
        });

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
                        download();
                    }
                })
                .start();
    }

    private void download() {

        // An empty or null URL shows a toast and stops before any progress dialog appears.
        if (TextUtils.isEmpty(mShareBeen.getDownloadUrl())) {
            Toast.makeText(getContext(), "当前下载地址为空,无法下载", Toast.LENGTH_LONG).show();
            return;
        }
        // Created here so the failure toast can be posted back to the thread that started the
        // download.
        final Handler handler = new Handler();
        // The file is named from the app name plus .apk, so app name Foo gives Foo.apk, under the
        // directory argument ttz.
        DownloadUtil.get().download(getContext(), mShareBeen.getDownloadUrl(), "ttz", mShareBeen.getAppName() + ".apk",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final File apk) {
                        mProgressDialog.dismiss();
                        if (apk.exists()) {
                            AppUtils.installApk(getContext(), apk);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // The progress dialog's max is 100, so progress is read as a percentage:
                        // 45 fills the bar to 45%.
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        mProgressDialog.dismiss();
                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

        // The listener callbacks above dismiss and update the mProgressDialog assigned here.
        showProgressDialog();
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("下载中");
        mProgressDialog.setMessage("正在下载软件，请等待...");
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置为水平进度条
        // Determinate mode makes the setProgress values appear on the bar.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

}
