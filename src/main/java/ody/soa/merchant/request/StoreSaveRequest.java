/*
 * Full store save payload: ownership, status, contact and address data with BigDecimal
 * coordinates, pricing and prescription settings, and a weekly calendar built from the two nested
 * types below.
 */
package ody.soa.merchant.request;

import java.math.BigDecimal;
import java.util.List;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class StoreSaveRequest implements SoaRequestBean {
    private Long storeId;
    private Long merchantId;
    private String channelCode;
    private String storeName;
    private String storeStatus;
    private String businessState;
    private String contactName;
    private String mobileNo;
    private String contactInformation;
    private String logoUrl;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String dataSource;
    private String systemSource;
    /**
     * Because this is a primitive boolean, it defaults to false when unset, and Lombok names its
     * getter isUseMerchantInfoFlag.
     */
    private boolean useMerchantInfoFlag;
    private BigDecimal priceCoefficient;
    private Integer ePrescriptionService;
    private Long prescriptionOrgCode;
    /**
     * This name resolves to the nested StoreCalendarDTO below, not to the request.model class of
     * the same name.
     */
    private List<StoreCalendarDTO> storeCalendarList;

    /**
     * These hand-written accessors use a lowercase e; JavaBeans introspection maps
     * getePrescriptionService to the property name ePrescriptionService.
     */
    public Integer getePrescriptionService() {
        return ePrescriptionService;
    }

    public void setePrescriptionService(Integer ePrescriptionService) {
        this.ePrescriptionService = ePrescriptionService;
    }

    @Data
    public static class StoreCalendarDTO {
        private Integer week;
        private Long type;
        private List<StoreCalendarItemsDTO> itemsList;
    }

    /**
     * The model StoreCalendarDTO also uses this type for its itemsList, so a change here reaches
     * both calendar types.
     */
    @Data
    public static class StoreCalendarItemsDTO {
        private String beginDate;
        private String endDate;
    }
}
