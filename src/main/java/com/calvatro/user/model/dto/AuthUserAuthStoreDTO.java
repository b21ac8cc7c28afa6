/*
 * Paged query input by a list of department ids.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class AuthUserAuthStoreDTO {

    private List<Long> departmentIds;
    private int currentPage;
    private int itemsPerPage;
}
