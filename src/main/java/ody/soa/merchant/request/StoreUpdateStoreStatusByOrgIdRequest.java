package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

/**
 * Carries an org id list, in the field orgId, plus an Integer operate code.
 */
@Data
public class StoreUpdateStoreStatusByOrgIdRequest {
    private List<Long> orgId;
    private Integer operate;
}
