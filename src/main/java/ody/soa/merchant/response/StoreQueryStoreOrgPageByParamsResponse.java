package ody.soa.merchant.response;

import java.util.Date;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgPageByParamsResponse implements SoaResponseBean<StoreQueryStoreOrgPageByParamsResponse> {
    private Long storeId;
    private String storeName;
    private String detailAddress;
    private String channelCodesStr;
    private String logoUrl;
    private Integer businessState;
    private String contactInformation;
    private Date deliveryTime;
    private String businessStartTime;
    private String businessEndTime;
    private String nowTimeStr;
    private Long businessEndTimestamp;
}
