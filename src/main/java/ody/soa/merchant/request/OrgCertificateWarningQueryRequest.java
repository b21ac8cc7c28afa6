/*
 * Holds paging values plus a warnDays count, all as nullable Integers.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class OrgCertificateWarningQueryRequest {
    private Integer currentPage;
    private Integer itemsPerPage;
    private Integer warnDays;
}
