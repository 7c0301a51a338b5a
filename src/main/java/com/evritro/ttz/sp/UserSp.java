/*
 * Stores and returns the user string under one key with a synchronous commit; getUser gives the
 * empty string until setUserBeen has stored something, so callers can test for emptiness to see
 * whether a user is saved.
 */
package com.evritro.ttz.sp;

import android.content.SharedPreferences;

import com.evritro.ttz.application.MyApplication;

import static android.content.Context.MODE_PRIVATE;

/**
 * Keeps the user as one string in its own preferences file.
 */
public class UserSp {

    public static final String SP_NAME = "user_data";
    public static final String USER = "user";

    public static void setUserBeen(String user) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER, user);
        editor.commit();
    }

    public static String getUser() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(USER, "");
    }

}
