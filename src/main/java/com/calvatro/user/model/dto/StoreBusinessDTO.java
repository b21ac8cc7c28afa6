/*
 * Paged input for a store's business scope, given a merchant, a store and one type, with the
 * StoreBusinessPO entries it concerns.
 */
package com.calvatro.user.model.dto;

import com.calvatro.user.model.po.StoreBusinessPO;

import java.util.List;

import lombok.Data;

@Data
public class StoreBusinessDTO {

    private Long merchantId;
    private Long storeId;
    /** 1 类目, 2 品牌 */
    private Integer type;
    private List<StoreBusinessPO> businessList;
    private Integer currentPage;
    private Integer itemsPerPage;
}
