/*
 * Builds digit strings of a requested length from one shared SecureRandom.
 */
package com.calvatro.user.business.common.utils;

import java.security.SecureRandom;

public class PassWordUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成指定位数的随机数字串
     */
    public static String getRandomNum(int length) {
        // Each position is an independent digit 0-9, and leading zeros are kept (length 4 may give
        // "0071"); length 0 gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
