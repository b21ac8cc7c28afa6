/*
 * Carries the list of org ids whose sales areas are listed.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QueryOrgSalesAreaListRequest {
    private List<Long> orgIds;
}
