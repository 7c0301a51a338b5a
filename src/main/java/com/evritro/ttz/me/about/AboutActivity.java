/*
 * Shows a screen with a fixed title and the app's version name, closes itself through back(), and
 * is opened with the static start(Context). Its two text views are filled in by ButterKnife.bind
 * in onCreate, so init has to run after that binding.
 */
package com.evritro.ttz.me.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    TextView mtvVersion;
    TextView mtvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        mtvTitle.setText("关于我们");
        mtvVersion.setText("当前版本: " + AppUtils.getVersionName(this));
    }

    void back(){
        finish();
    }

    public static void start(Context activity){
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
