/*
 * Links a store and merchant to a business entity by id and name, with an Integer type.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreBusinessPO {

    private Long id;
    private Long storeId;
    private Long merchantId;
    private Integer type;
    private Long businessId;
    private String businessName;
}
