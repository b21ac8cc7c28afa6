package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreOrgInfoPO {

    private Long id;
    private Long orgId;
    private Integer allowPrescription;
    private Integer ePrescriptionService;
    private String rxOrderFlag;
    private String notRxOrderFlag;
}
