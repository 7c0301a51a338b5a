/*
 * Keeps request identity values in their own preferences file: a token set by callers, and a
 * device id that getUUID creates once and then reuses. The id is the letter a followed by the hex
 * output of hash applied to a random UUID string, so it stays the same across launches once
 * stored.
 */
package com.evritro.ttz.sp;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.evritro.ttz.application.MyApplication;

import java.util.UUID;

import static android.content.Context.MODE_PRIVATE;

public class RequestSp {

    public static final String SP_NAME = "request_data";
    public static final String TOKEN = "token";
    public static final String UUIDStr = "uuid";

    public static void setToken(String token) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public static String getToken() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(TOKEN, "");
    }

    private static void setUUID(String uuid) {
        SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(UUIDStr, uuid);
        editor.commit();
    }

    public static String getUUID() {
        String uuid = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(UUIDStr, "");
        // Only an empty or missing value triggers generation, so the first call writes the id and
        // later calls return the stored one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = "a" + hash(UUID.randomUUID().toString());
            setUUID(uuid);
        }
        Log.i("uuid", "uuid length: " + uuid);
        return uuid;
    }

    /**
     * Folds each character except spaces and tabs into two long accumulators, each step also
     * mixing in the running character sum iCur. The result joins the low 31 bits of each
     * accumulator as unpadded hex, so it is 2 to 16 characters long; for example, a masked value
     * of 0x1a contributes just 1a.
     */
    public static String hash(String strKey) {
        long hash1 = 1345345333L;
        long hash2 = 305419889L;
        long c;
        long iCur = 7;// 已累加的字符值
        for (int i = 0; i < strKey.length(); i++) {
            c = strKey.charAt(i);
            if (c == ' ' || c == '\t')
                continue;
            hash1 ^= ((hash1 & 0x3F) + iCur) * c + (hash1 << 8);
            hash2 += (hash2 << 8) ^ hash1;
            iCur += c;
        }
        return Long.toHexString(0x7FFFFFFF & hash1)
                + Long.toHexString(0x7FFFFFFF & hash2);
    }
}
