/*
 * Carries an org id plus paging; unlike the Integer paging fields elsewhere, these int fields
 * default to 0 when unset.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class MerchantQuerySalesAreaPageRequest implements SoaRequestBean {
    private Long orgId;
    private int currentPage;
    private int itemsPerPage;
}
