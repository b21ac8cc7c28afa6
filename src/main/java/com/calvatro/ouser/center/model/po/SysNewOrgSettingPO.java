/*
 * Persistence row of an organisation's third-party delivery channel setting: status, channel code
 * and name, and sort order.
 */
package com.calvatro.ouser.center.model.po;

import lombok.Data;

@Data
public class SysNewOrgSettingPO {

    private Long id;
    private Long orgId;
    private Integer status;
    private String thirdDeliveryChannelCode;
    private String thirdDeliveryChannelName;
    private Integer orgChannelSort;
}
