package com.evritro.ttz.utils;

/**
 * 防止按钮连续点击
 */
public class OnMultiClickUtils {

    /**
     * 两次有效点击之间的最短间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long sLastClickTime;

    /**
     * @return true 表示本次点击有效（距上次有效点击已超过间隔），false 表示是重复点击
     */
    public static synchronized boolean isMultiClickClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
