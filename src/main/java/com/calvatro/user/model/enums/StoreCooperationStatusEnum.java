/*
 * Integer keys for store cooperation status: STATUS_VALID is 0 and STATUS_INVALID is 1.
 */
package com.calvatro.user.model.enums;

/**
 * 店铺合作状态
 */
public enum StoreCooperationStatusEnum {
    STATUS_VALID(0),
    STATUS_INVALID(1);

    private final Integer key;

    StoreCooperationStatusEnum(Integer key) {
        this.key = key;
    }

    public Integer getKey() {
        return key;
    }
}
