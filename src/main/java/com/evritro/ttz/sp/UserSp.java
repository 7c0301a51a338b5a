package com.evritro.ttz.sp;

import android.content.SharedPreferences;

import com.evritro.ttz.application.MyApplication;

import static android.content.Context.MODE_PRIVATE;

/**
 * The stored user value is an opaque string; the parameter name token does not change what is
 * kept.
 */
public class UserSp {

    public static final String SP_NAME = "user_data";
    public static final String USER = "user";

    public static void setUserBeen(String token) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER, token);
        editor.commit();
    }

    /**
     * Returns "" when no user has been stored.
     */
    public static String getUser() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(USER, "");
    }

}
