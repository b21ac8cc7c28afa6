/*
 * Carries one store id for a single store org lookup.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgInfoByIdRequest implements SoaRequestBean {
    private Long storeId;
}
