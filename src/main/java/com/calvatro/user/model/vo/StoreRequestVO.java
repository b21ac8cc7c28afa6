package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class StoreRequestVO {

    private Long orgId;
    private Long merchantId;
    private Long companyId;
    private Long userId;
    private Long platformId;
    private String orgType;
    private String storeStatus;
    private List<Long> storeIds;
    private String createTimeStart;
    private String createTimeEnd;
    private Boolean ignorePrscriptionCodeFlag;
    private int currentPage;
    private int itemsPerPage;
}
