/*
 * Carries only a list of org ids, used as the query condition.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class OrgInfoQueryByConditionRequest {
    private List<Long> orgIds;
}
