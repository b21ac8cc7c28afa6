/*
 * Filter for registration applications by id, company, time range, type, status and name.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplyQueryVo {

    private Long applyId;
    private Long companyId;
    private String applyTimeBegin;
    private String applyTimeEnd;
    private Integer applyType;
    private Integer applyStatus;
    private String orgName;
    /**
     * When a request leaves these unset, paging starts at page 1 with 10 items.
     */
    private int currentPage = 1;
    private int itemsPerPage = 10;
}
