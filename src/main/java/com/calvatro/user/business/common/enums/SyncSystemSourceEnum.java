/*
 * Single system source for organisation sync, whose code string equals its constant name MDT.
 */
package com.calvatro.user.business.common.enums;

/**
 * 同步组织的系统来源
 */
public enum SyncSystemSourceEnum {
    MDT("MDT");

    private final String code;

    SyncSystemSourceEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
