/*
 * Contact update keyed by the contact's id, so it carries no orgId; its other fields match the add
 * request.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgContactUpdateRequestVO {
    private Long id;
    private String name;
    private String mobileNo;
    private String telNo;
    private String email;
    private String position;
    private Integer isMain;
}
