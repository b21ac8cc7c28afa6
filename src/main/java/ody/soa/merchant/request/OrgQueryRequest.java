/*
 * Paged org filter made of nullable Integer codes, a certificate expiry day count and a list of
 * data-source strings, with currentPage and itemsPerPage for paging.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class OrgQueryRequest {
    private Integer certificateState;
    private Integer certificateExpiredDay;
    private Integer isAvailable;
    private Integer businessStatus;
    private List<String> dataSources;
    private Integer level;
    private Integer orgType;
    private Integer currentPage;
    private Integer itemsPerPage;
}
