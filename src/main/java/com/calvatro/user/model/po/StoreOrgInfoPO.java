/*
 * Store record linked to an organization, merchant, company and channel. It holds Integer status
 * codes, a pricing coefficient, medical insurance and prescription settings, contact address and
 * BigDecimal coordinates. Lombok generates the accessors except those for ePrescriptionService,
 * which are written by hand.
 */
package com.calvatro.user.model.po;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class StoreOrgInfoPO {

    private Long id;
    private Long orgId;
    private Long merchantId;
    private Long companyId;
    private String channelCode;
    /**
     * storeStatus and businessState are Integers here but Strings in StoreThirdInfoInDTO, so a
     * copy by name between them needs a conversion.
     */
    private Integer storeStatus;
    private Integer businessState;
    private Integer cooperationStatus;
    private Integer warehouseType;
    private String csTekGroupId;
    /**
     * Compare coefficients with compareTo rather than equals, since equals also checks scale: 1.0
     * and 1.00 are unequal under equals but compare as 0.
     */
    private BigDecimal priceCoefficient;
    private String delivery;
    private Integer medicalInsuranceStatus;
    private String medicalInsuranceCode;
    private String contactName;
    private String mobileNo;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String logoUrl;
    private String contactInformation;
    private Integer allowPrescription;
    private Integer ePrescriptionService;
    private String rxOrderFlag;
    private String notRxOrderFlag;
    private Date updateTime;

    // MyBatis and the bean copiers see the property as "ePrescriptionService" only through these names;
    // setEPrescriptionService is the name the callers use.
    public Integer getePrescriptionService() {
        return ePrescriptionService;
    }

    public void setePrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }

    /**
     * Both setters write the same field. Lombok adds no getEPrescriptionService because
     * getePrescriptionService matches that name case-insensitively.
     */
    public void setEPrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }
}
