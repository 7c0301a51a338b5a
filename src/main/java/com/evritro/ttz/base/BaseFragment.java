/*
 * Fragment base that shows the loading dialog on its activity's window and toasts through its
 * context, skipping either once the fragment is detached.
 */
package com.evritro.ttz.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evritro.ttz.dialog.MyLoadingDialog;

/**
 * 所有 Fragment 的基类：加载框、错误和提示。
 * 结果可能在 Fragment 离开 Activity 之后才到，这时不再显示。
 */
public class BaseFragment extends Fragment implements IBaseView {

    MyLoadingDialog mLoadingDialog;

    @Override
    public void showLoadingView() {
        // After detach getActivity is null, and a finishing activity can no longer show a dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(getActivity());
            mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 请求失败：关闭加载框并提示
     */
    @Override
    public void showError() {
        dismissLoadingView();
        showToast("网络连接失败，请重试");
    }

    @Override
    public void showToast(String msg) {
        // A null context means the fragment is detached, so the toast is dropped.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity's window, so it is closed when the view goes even if
        // the activity stays.
        dismissLoadingView();
    }
}
