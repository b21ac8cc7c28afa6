/*
 * Batch store initialization entry per merchant and channel, holding coordinates and begin and end
 * dates kept as strings.
 */
package com.calvatro.user.model.po;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class JdqyStoreBatchInitPO {

    private Long id;
    private Long merchantId;
    private String channelCode;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String beginDate;
    private String endDate;
}
