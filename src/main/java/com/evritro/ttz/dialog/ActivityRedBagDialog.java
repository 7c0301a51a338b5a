package com.evritro.ttz.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evritro.ttz.R;
import com.evritro.ttz.entity.been.ActivityRedBagBeen;

import java.util.List;

/**
 * Shows a non-cancelable, full-width dialog listing red-bag entries through ActivityRedBagAdapter,
 * and can refresh them later. The constructor builds and shows the dialog at once. The adapter and
 * the dialog share the same list object, which refresh rewrites in place.
 */
public class ActivityRedBagDialog extends BaseDialog {

    RecyclerView mRecy;
    ActivityRedBagAdapter mAdapter;
    List<ActivityRedBagBeen> mData;
    ActivityRedBagAdapter.OnActivityRedBagListener mListener;

    public ActivityRedBagDialog(Context context, List<ActivityRedBagBeen> data, ActivityRedBagAdapter.OnActivityRedBagListener listener) {
        super(context);
        mData = data;
        mListener = listener;
        init();
    }

    private void init() {
        setDialogView(R.layout.dialog_activity_red_bag)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.myDialogAnim)
                .show();

        // With cancel disabled, the back key does not close the dialog; only the close image does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mRecy = findViewById(R.id.rcy_content);
        mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActivityRedBagAdapter(getContext(), mData, mListener);
        mRecy.setAdapter(mAdapter);

        ImageView iv = findViewById(R.id.iv_close_dialog);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void refresh(List<ActivityRedBagBeen> data) {
        // The list is cleared before copying, so data must be a different list from the one held.
        // Null or empty data leaves the list empty.
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }
}
