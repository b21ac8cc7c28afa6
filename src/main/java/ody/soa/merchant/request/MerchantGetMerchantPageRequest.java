/*
 * Page number and size only; as primitive ints, both are 0 unless set.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class MerchantGetMerchantPageRequest implements SoaRequestBean {
    private int currentPage;
    private int itemsPerPage;
}
