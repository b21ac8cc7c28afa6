/*
 * One store's channel entry with its name, second-language name, merchant id and merchant name.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreOrgChannelOutDTO {

    private String storeName;
    private String storeNameLan2;
    private String channelCode;
    private Long merchantId;
    private String merchantName;
    private Long storeId;
}
