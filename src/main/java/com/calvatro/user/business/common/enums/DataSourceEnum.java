/*
 * Origins of organisation data, each tied to the string code stored for it: MDT is 4, MHP 5, ZSJ
 * 6.
 */
package com.calvatro.user.business.common.enums;

/**
 * 组织数据来源
 */
public enum DataSourceEnum {
    MDT("4"),
    MHP("5"),
    ZSJ("6");

    private final String code;

    DataSourceEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
