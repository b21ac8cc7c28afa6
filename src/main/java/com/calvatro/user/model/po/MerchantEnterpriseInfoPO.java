/*
 * Holds a merchant's business licence URL and the front and reverse legal-person attachment paths.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class MerchantEnterpriseInfoPO {

    private Long id;
    private String businessLicenceUrl;
    private String enterpriseLegalFrontAttachPath;
    private String enterpriseLegalReverseAttachPath;
}
