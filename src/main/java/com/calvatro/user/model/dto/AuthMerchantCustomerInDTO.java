/*
 * Paged query input for a user's customers, restricted to authorized merchant ids.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class AuthMerchantCustomerInDTO {

    private Long userId;
    private List<Long> authMerchantIds;
    private int currentPage;
    private int itemsPerPage;
}
