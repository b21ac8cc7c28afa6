// Stand-in for the sign-in client's authorised-customer item.
package com.calvatro.user.client.model.dto;

import lombok.Data;

@Data
public class AuthCustomerDTO {
    private Long customerId;
    private String customerCode;
    private String customerName;
}
