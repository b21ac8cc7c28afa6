/*
 * Holds a store id, store code and third-party org code together, plus the store name and merchant
 * id.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreOrgInfoByCodeOrIdResponse {
    private Long storeId;
    private String storeCode;
    private String thirdOrgCode;
    private String storeName;
    private Long merchantId;
}
