/*
 * Carries three alternative kinds of store key: store ids, third-party org codes and org codes.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreOrgInfoByCodeOrIdRequest {
    private List<Long> storeIds;
    private List<String> thirdOrgCodes;
    private List<String> orgCodes;
}
