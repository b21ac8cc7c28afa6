/*
 * Paged org query input by id list, numeric org info type and name.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class OrgInfoDTO {

    private List<Long> ids;
    private Integer orgInfoType;
    private String orgName;
    private int currentPage;
    private int itemsPerPage;
}
