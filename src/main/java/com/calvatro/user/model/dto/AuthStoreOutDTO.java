/*
 * One authorized store with its code, name, merchant, channel and address; its coordinates are
 * strings while its area codes are Long values.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class AuthStoreOutDTO {

    private String longitude;
    private String latitude;
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
}
