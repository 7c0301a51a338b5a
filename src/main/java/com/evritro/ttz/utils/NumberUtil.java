package com.evritro.ttz.utils;

import java.math.BigDecimal;

/**
 * 金额格式化
 */
public class NumberUtil {

    /**
     * 服务器的金额以分为单位，显示时换算成元，保留两位小数，例如 1234 → "12.34"
     *
     * @param cents 金额（分）
     */
    public static String getMoneyNumber(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
