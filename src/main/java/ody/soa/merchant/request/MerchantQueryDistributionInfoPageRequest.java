/*
 * Paged query of a company's distribution info by org type; unset page values are 0.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class MerchantQueryDistributionInfoPageRequest implements SoaRequestBean {
    private Long companyId;
    private int currentPage;
    private int itemsPerPage;
    private String orgType;
}
