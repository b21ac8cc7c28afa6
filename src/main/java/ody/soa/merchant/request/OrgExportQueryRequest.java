/*
 * Export filter made of Integer codes, a day count and data-source strings; it has the same
 * filters as OrgQueryRequest except businessStatus and paging.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class OrgExportQueryRequest {
    private Integer certificateState;
    private Integer certificateExpiredDay;
    private Integer isAvailable;
    private List<String> dataSources;
    private Integer level;
    private Integer orgType;
}
