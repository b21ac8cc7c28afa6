/*
 * Summary row for one store: id, code, name, merchant, channel, status and business state as
 * strings, and creation time.
 */
package com.calvatro.user.model.vo;

import java.util.Date;

import lombok.Data;

@Data
public class StoreResultVO {

    private Long orgId;
    private String orgCode;
    private String orgName;
    private Long merchantId;
    private String channelCode;
    private String storeStatus;
    private String businessState;
    private Date createTime;
}
