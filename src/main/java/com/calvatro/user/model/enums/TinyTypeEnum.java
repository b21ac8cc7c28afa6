/*
 * Yes/no flag as an Integer: NOT is 0 and YES is 1, read through getValue.
 */
package com.calvatro.user.model.enums;

public enum TinyTypeEnum {
    NOT(0),
    YES(1);

    private final Integer value;

    TinyTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
