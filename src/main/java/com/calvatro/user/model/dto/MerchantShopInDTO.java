/*
 * Query input naming one merchant and one channel code.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantShopInDTO {

    private Long merchantId;
    private String channelCode;
}
