/*
 * Paged query input for store channel entries by company, channel code, merchant and store.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreOrgChannelInDTO {

    private Long companyId;
    private int itemsPerPage;
    private int currentPage;
    private String channelCode;
    private Long merchantId;
    private Long storeId;
}
