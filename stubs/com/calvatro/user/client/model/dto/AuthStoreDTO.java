// Stand-in for the sign-in client's authorised-store item.
package com.calvatro.user.client.model.dto;

import lombok.Data;

@Data
public class AuthStoreDTO {
    private Long storeId;
}
