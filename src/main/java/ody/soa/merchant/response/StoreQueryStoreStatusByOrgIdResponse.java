/*
 * Holds an organisation's cooperation and prescription status values and its prescription org
 * code, with Lombok supplying the other accessors.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreStatusByOrgIdResponse {
    private Long orgId;
    private Integer cooperationStatus;
    private Integer prescriptionStatus;
    private Integer allowPrescription;
    private Integer ePrescriptionService;
    private Long prescriptionOrgCode;

    /**
     * Spelled gete and sete so JavaBeans introspection names the property ePrescriptionService,
     * matching the field.
     */
    public Integer getePrescriptionService() {
        return ePrescriptionService;
    }

    public void setePrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }
}
