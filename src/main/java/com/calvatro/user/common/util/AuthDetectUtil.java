/*
 * Holds static hooks for merchant and store permission checks; both return without checking the
 * given organization id.
 */
package com.calvatro.user.common.util;

public class AuthDetectUtil {

    private AuthDetectUtil() {
    }

    /**
     * 商家权限检测，目前不做任何校验
     */
    public static void detectMerchantAuth(Long orgId) {
        return;
    }

    /**
     * 门店权限检测，目前不做任何校验
     */
    public static void detectStoreAuth(Long orgId) {
        return;
    }

}
