/*
 * Paged search of delivery-channel records by org id or name; the page fields default to 0.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantDeliveryChannelQueryRequest {
    private Long orgId;
    private String orgName;
    private int currentPage;
    private int itemsPerPage;
}
