/*
 * Maps certificate type codes, stored as strings, to enum constants and their display names. A
 * lookup scans all constants in declaration order and returns the first whose code matches.
 */
package com.calvatro.user.model.enums;

/**
 * 资质证照类型
 */
public enum CertificateTypeEnum {
    DRUG_BUSINESS_LICENCE("1", "药品经营许可证"),
    BUSINESS_LICENCE("2", "营业执照"),
    GSP_CERTIFICATE("3", "GSP证书"),
    MEDICAL_EQUIPMENT_LICENSE("4", "医疗器械经营许可证"),
    /**
     * Codes jump from 4 to 9 and 10, so lookups must match the string code, not the ordinal.
     */
    SECOND_MEDICAL_EQUIPMENT_CERT("9", "第二类医疗器械经营备案凭证"),
    FOOD_BUSINESS_LICENSE("10", "食品经营许可证");

    private final String value;
    private final String content;

    CertificateTypeEnum(String value, String content) {
        this.value = value;
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the constant whose code equals the argument, or null when none matches. A null
     * argument also gives null, because equals is called on the constant's code. For example, "9"
     * gives SECOND_MEDICAL_EQUIPMENT_CERT and "09" gives null.
     */
    public static CertificateTypeEnum getCertificateNameByValue(String value) {
        for (CertificateTypeEnum type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
