/*
 * Holds store identity, string coordinates and a Double distance; its fields are identical to
 * those of NearbyStoreOrgInfoVOResponse.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreOrgInfoInResponse {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String longitude;
    private String latitude;
    private Double distance;
}
