/*
 * Holds a store id with its system source and business state strings.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class QueryStoreSysSourceListResponse {
    private Long storeId;
    private String sysSource;
    private String businessState;
}
