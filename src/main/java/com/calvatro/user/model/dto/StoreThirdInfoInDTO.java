/*
 * Input describing a store to be saved from an outside source. It carries the owning merchant and
 * channel, status codes, contact and address details, coordinates, pricing coefficient,
 * prescription settings and business calendar entries, whose type comes from StoreSaveRequest.
 */
package com.calvatro.user.model.dto;

import java.math.BigDecimal;
import java.util.List;

import ody.soa.merchant.request.StoreSaveRequest;

import lombok.Data;

@Data
public class StoreThirdInfoInDTO {

    private Long storeId;
    private Long merchantId;
    private String channelCode;
    private String dataSource;
    /**
     * This is a primitive, so it is false when never set, and Lombok names its getter
     * isUseMerchantInfoFlag.
     */
    private boolean useMerchantInfoFlag;
    private String storeName;
    private String storeStatus;
    private String businessState;
    private String contactName;
    private String mobileNo;
    private String detailAddress;
    /**
     * Region codes are Long here, as in StoreOrgInfoPO, and storeStatus and businessState are
     * Strings where StoreOrgInfoPO holds Integers.
     */
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String logoUrl;
    private String contactInformation;
    private String systemSource;
    private BigDecimal priceCoefficient;
    private Integer ePrescriptionService;
    private Long prescriptionOrgCode;
    private List<StoreSaveRequest.StoreCalendarDTO> storeCalendarList;

    /**
     * Written by hand so that bean introspection names the property ePrescriptionService; Lombok
     * then adds no getEPrescriptionService, because it skips names that match case-insensitively.
     */
    public Integer getePrescriptionService() {
        return ePrescriptionService;
    }

    public void setePrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }
}
