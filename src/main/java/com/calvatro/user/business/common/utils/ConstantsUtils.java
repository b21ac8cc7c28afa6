/*
 * Keeps fixed lookup tables filled once in a static block: property names of a merchant
 * application with their display labels, and code-to-label maps for main part type and medical
 * insurance status.
 */
package com.calvatro.user.business.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConstantsUtils {

    /**
     * 商家申报修改对比的字段: 属性名 -> 显示名
     */
    public static final Map<String, String> merchantApplyFieldsMap = new LinkedHashMap<>();

    /**
     * 主体类型
     */
    public static final Map<String, String> mainPartTypeMap = new LinkedHashMap<>();

    /**
     * 医保开通状态
     */
    public static final Map<String, String> medicalInsuranceStatusMap = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this put order, so any walk over the fields runs from orgName to
        // latitude.
        merchantApplyFieldsMap.put("orgName", "商家名称");
        merchantApplyFieldsMap.put("mainPartType", "主体类型");
        merchantApplyFieldsMap.put("medicalInsuranceStatus", "医保状态");
        merchantApplyFieldsMap.put("contactName", "联系人");
        merchantApplyFieldsMap.put("contactDetailAddress", "详细地址");
        merchantApplyFieldsMap.put("longitude", "经度");
        merchantApplyFieldsMap.put("latitude", "纬度");

        // Keys are strings, so a numeric code must be turned into text before lookup.
        mainPartTypeMap.put("1", "企业");
        mainPartTypeMap.put("2", "个体工商户");

        medicalInsuranceStatusMap.put("0", "未开通");
        medicalInsuranceStatusMap.put("1", "已开通");
    }
}
