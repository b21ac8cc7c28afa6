/*
 * Query input for the channel info of several merchants in one company.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class MerchantChannelInfoInDTO {

    private Long companyId;
    private List<Long> merchantIds;
}
