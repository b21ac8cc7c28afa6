/*
 * Query input for certificates of one type across several org ids.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class EnterpriseCertificateDTO {

    private List<Long> orgIds;
    private String certificateType;
}
