// Stand-in for the sign-in client's customer authority of a user.
package com.calvatro.user.client.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class CustomerInfo {
    private List<AuthCustomerDTO> authCustomerList;
}
