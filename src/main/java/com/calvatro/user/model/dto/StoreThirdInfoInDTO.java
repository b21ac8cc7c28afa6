package com.calvatro.user.model.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class StoreThirdInfoInDTO {

    private Long merchantId;
    private String channelCode;
    private String dataSource;
    private boolean useMerchantInfoFlag;
    private String storeName;
    private String storeStatus;
    private String businessState;
    private String contactName;
    private String mobileNo;
    private String detailAddress;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String logoUrl;
    private String contactInformation;
}
