/*
 * Carries the one org id whose return setting is queried.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class StoreQueryOrderReturnSettingRequest implements SoaRequestBean {

    private Long orgId;
}
