package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreBusinessDTO {

    private Long merchantId;
    private Integer currentPage;
    private Integer itemsPerPage;
}
