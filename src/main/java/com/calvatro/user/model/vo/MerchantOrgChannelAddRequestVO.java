/*
 * Adds channels to an organization through one channelCode or a channelCodes list.
 */
package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class MerchantOrgChannelAddRequestVO {

    private Long orgId;
    private String channelCode;
    private List<String> channelCodes;
}
