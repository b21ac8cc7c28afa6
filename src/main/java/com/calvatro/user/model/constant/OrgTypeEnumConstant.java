/*
 * Maps the org type names used in code to the string codes stored for them, for example DEALER to
 * "7".
 */
package com.calvatro.user.model.constant;

/**
 * 机构类型 (org_info.org_type)
 */
public enum OrgTypeEnumConstant {
    MERCHANT("1"),
    DISTRIBUTION("3"),
    DEALER("7"),
    FRANCHISEE("8");

    private final String orgType;

    OrgTypeEnumConstant(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgType() {
        return orgType;
    }
}
