package com.evritro.ttz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * @param time 毫秒时间戳
     * @return 年-月-日 时:分，例如 "2019-03-05 14:08"
     */
    public static String getYMDHMDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
