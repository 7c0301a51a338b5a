/*
 * Stores small app-wide settings in the private preferences file named by SP_NAME: whether the
 * guide has been seen, the last update-check date, the shown-notice record, a question string and
 * a fallback server address. Each setter opens the file and writes one key with commit(), a
 * synchronous write whose boolean result is ignored. Each getter reads the key straight back with
 * a fixed default, so callers need no setup beyond MyApplication being available.
 */
package com.evritro.ttz.sp;

import android.content.SharedPreferences;

import com.evritro.ttz.application.MyApplication;

import static android.content.Context.MODE_PRIVATE;

public class DefaultDataSp {
    public static final String SP_NAME = "default_data";
    public static final String CHECK_UPDATE_DATE = "check_update_date";
    public static final String RECORD_MAIN_NOTIFICATION = "record_main_notification";
    public static final String QUESTION = "question";
    /**
     * Only this key string links the stored flag to getGuide; a value saved under any other key
     * name is not read, so changing it makes every install report the guide as not yet seen.
     */
    public static final String GUIDE = "guide_3";
    public static final String BASE_URL_SAVE = "base_url_save";

    public static void setGuide(boolean guide) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GUIDE, guide);
        editor.commit();
    }

    public static boolean getGuide() {
        // Defaults to false, so a fresh install gets the guide first; StartActivity.toMain uses
        // this to choose between the guide and the main screen.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getBoolean(GUIDE, false);
    }

    public static void setCheckUpdateDate(String time) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CHECK_UPDATE_DATE, time);
        editor.commit();
    }

    public static String getCheckUpdateDate() {
        // Returns the empty string when no date has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(CHECK_UPDATE_DATE, "");
    }

    /**
     * The uris of the notices already shown; the caller joins them with "、".
     */
    public static void setRecordNotificationUri(String uris) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(RECORD_MAIN_NOTIFICATION, uris);
        editor.commit();
    }

    public static String getRecordNotificationUri() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(RECORD_MAIN_NOTIFICATION, "");
    }

    public static void setQuestion(String question) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(QUESTION, question);
        editor.commit();
    }

    public static String getQuestion() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(QUESTION, "");
    }


    /**
     * 保存服务器地址
     *
     * @param saveUrl
     */
    public static void setSaveUrl(String saveUrl) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(BASE_URL_SAVE, saveUrl);
        editor.commit();
    }

    /**
     * 获取保存的服务器地址
     *
     * @return
     */
    public static String getSaveUrl() {
        // An empty result means no fallback address has been saved; StartActivity's failed-check
        // path tests exactly that before using it as Constant.Base_Url.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(BASE_URL_SAVE, "");
    }
}
