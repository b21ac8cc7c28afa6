/*
 * Query input for one org's addresses of a given type.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class OrgAddressDTO {

    private Long companyId;
    private Long orgId;
    private Integer addressType;
}
