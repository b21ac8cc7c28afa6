// Stand-in for the sign-in client's authorised-merchant item.
package com.calvatro.user.client.model.dto;

import lombok.Data;

@Data
public class AuthMerchantDTO {
    private Long merchantId;
}
