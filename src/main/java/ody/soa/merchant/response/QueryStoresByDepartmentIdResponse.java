/*
 * Links a department id to one store's id, code, name, merchant id and channel code.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class QueryStoresByDepartmentIdResponse {
    private Long departmentId;
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
}
