/*
 * Flat output record of a store's id, code and name, plus its merchant id and channel code.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreOrgInfoSimpleOutDTO {

    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
}
