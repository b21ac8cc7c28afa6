/*
 * Store query input by user, id lists, area codes and coordinates; its boxed paging fields may be
 * null.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class AuthStoreInDTO {

    private Long userId;
    private List<Long> storeIds;
    private List<Long> authStoreIds;
    private List<String> storeArea;
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String longitudeAndLatitude;
    private Integer currentPage;
    private Integer itemsPerPage;
}
