package com.evritro.ttz.utils;

import android.os.Build;

/**
 * 判断手机厂商
 */
public class RomUtil {

    public static boolean isOppo() {
        return check("oppo");
    }

    public static boolean isVivo() {
        return check("vivo");
    }

    private static boolean check(String rom) {
        return rom.equalsIgnoreCase(Build.MANUFACTURER) || rom.equalsIgnoreCase(Build.BRAND);
    }
}
