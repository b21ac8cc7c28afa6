package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgInfoByIdResponse implements SoaResponseBean<StoreQueryStoreOrgInfoByIdResponse> {
}
