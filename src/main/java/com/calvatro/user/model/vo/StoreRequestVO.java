/*
 * Bundles store lookup filters with store profile data, so one type serves both reads and writes.
 * The filters are org, merchant, company, user and platform ids, org type, status, an id list, a
 * creation-time range and paging. The profile data covers name, contact, address, coordinates,
 * logo, delivery, prescription, price coefficient and medical-insurance settings.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class StoreRequestVO {

    private Long orgId;
    private Long merchantId;
    private Long companyId;
    private Long userId;
    private Long platformId;
    private String orgType;
    private String storeStatus;
    private List<Long> storeIds;
    /**
     * Both creation-time bounds are plain strings, so nothing here checks their format or that
     * start comes before end.
     */
    private String createTimeStart;
    private String createTimeEnd;
    private Boolean ignorePrscriptionCodeFlag;
    /**
     * The page fields are primitive int, so a request that omits them arrives with 0 rather than
     * null.
     */
    private int currentPage;
    private int itemsPerPage;
    private String orgName;
    private String contactName;
    private String mobileNo;
    private String detailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String logoUrl;
    private String contactInformation;
    private String prescriptionOrgCode;
    private String delivery;
    private Integer allowPrescription;
    private String rxOrderFlag;
    private String notRxOrderFlag;
    private BigDecimal priceCoefficient;
    private Integer medicalInsuranceStatus;
    private String medicalInsuranceCode;
}
