/*
 * Carries a channel code and a longitude/latitude string pair, plus nullable Integer paging
 * values.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreOrgInfoPOIRequest {
    private String channelCode;
    private String longitude;
    private String latitude;
    private Integer currentPage;
    private Integer itemsPerPage;
}
