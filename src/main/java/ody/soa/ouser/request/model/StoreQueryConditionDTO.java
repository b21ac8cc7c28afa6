/*
 * Filter fields for querying stores by id, code, name, merchant or channel.
 */
package ody.soa.ouser.request.model;

import lombok.Data;

@Data
public class StoreQueryConditionDTO {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
}
