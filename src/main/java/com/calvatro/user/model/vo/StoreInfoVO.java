/*
 * Pairs a store's id, code and name with the id, code and name of its merchant.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreInfoVO {

    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
