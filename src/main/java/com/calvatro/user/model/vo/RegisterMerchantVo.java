/*
 * Query and command carrier for merchant organizations. It holds single ids or id lists for
 * organizations and merchants, codes and types, enterprise and department links, statuses,
 * company, user and platform, a creation time range as Strings, and primitive paging fields that
 * default to 0.
 */
package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class RegisterMerchantVo {

    private Long id;
    private List<Long> ids;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private String thirdOrgCode;
    private Long merchantId;
    private List<Long> merchantIds;
    private String merchantType;
    private String merchantOrgType;
    private String priceStrategy;
    private Long enterpriseId;
    private Long departmentId;
    private String auditStatus;
    private String businessStatus;
    private Long companyId;
    private Long userId;
    private Long platformId;
    private String createTimeStart;
    private String createTimeEnd;
    private int currentPage;
    private int itemsPerPage;
}
