/*
 * Integer codes 1 to 6 for the kinds of entity a department tree node can stand for, read through
 * getValue.
 */
package com.calvatro.user.model.enums;

/**
 * 组织架构节点 (部门) 类型
 */
public enum DepartmentTypeEnum {
    MERCHANT(1),
    STORE(2),
    CUSTOMER(3),
    ENTERPRISE(4),
    NORMAL(5),
    /** 仅用作用户权限的实体类型 */
    CHANNEL(6);

    private final Integer value;

    DepartmentTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
