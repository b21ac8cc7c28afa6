/*
 * Updates a certificate by id, covering only its name, type and file URL.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgCertificateUpdateRequestVO {

    private Long id;
    private Long orgId;
    private String certificateName;
    private String certificateType;
    private String fileUrl;
}
