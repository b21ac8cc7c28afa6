/*
 * Log of one sync call for a merchant or store, keeping the raw request and response text, source
 * system, client IP and status.
 */
package com.calvatro.user.model.po;

import java.util.Date;

import lombok.Data;

@Data
public class ThirdOrgSyncLogPO {

    private Long id;
    private Long merchantId;
    private Long storeId;
    private Integer type;
    private Integer status;
    private String sysSource;
    private String clientIp;
    private String requestData;
    private String responseData;
    private Date createTime;
}
