/*
 * Prescription settings for one store org: prescription permission, e-prescription service flag
 * and a prescription org code.
 */
package ody.soa.merchant.model;

import lombok.Data;

@Data
public class StorePrescriptionConfig {
    private Integer allowPrescription;
    private Integer ePrescriptionService;
    private Long orgId;
    private Long prescriptionOrgCode;

    /**
     * Hand-written so the accessors are getePrescriptionService and setePrescriptionService.
     * Lombok does not generate an accessor when one of the same name, ignoring case, already
     * exists, so getEPrescriptionService is never produced. Bean-property tools read this spelling
     * back as ePrescriptionService, matching the field.
     */
    public Integer getePrescriptionService() {
        return ePrescriptionService;
    }

    public void setePrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }
}
