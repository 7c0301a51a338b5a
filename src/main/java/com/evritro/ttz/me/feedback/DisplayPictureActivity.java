/*
 * Shows one image full screen: start puts the image Uri in the launch intent's data, and init
 * loads that Uri into the bound ImageView, leaving it blank when none was passed.
 */
package com.evritro.ttz.me.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;

/**
 * 查看大图界面
 */

public class DisplayPictureActivity extends BaseActivity {

    ImageView mivPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_picture);
        // Binding must come after setContentView so the layout's views exist, and before init,
        // which uses mivPicture.
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        Uri uri = getIntent().getData();
        if (uri == null){
            return;
        }
        mivPicture.setImageURI(uri);
    }



    void back(){
        finish();
    }


    public static void start(Context context, Uri uri){
        Intent intent = new Intent(context, DisplayPictureActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
