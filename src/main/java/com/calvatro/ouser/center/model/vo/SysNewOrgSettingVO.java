/*
 * View of one third-party delivery channel setting: its code, name and sort order, without orgId.
 */
package com.calvatro.ouser.center.model.vo;

import lombok.Data;

@Data
public class SysNewOrgSettingVO {

    private Long id;
    private String thirdDeliveryChannelCode;
    private String thirdDeliveryChannelName;
    private Integer orgChannelSort;
}
