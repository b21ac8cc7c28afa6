/*
 * Changes the String status of one organization channel link, chosen by id.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgChannelUpdateRequestVO {

    private Long id;
    private Long orgId;
    private String status;
}
