package com.calvatro.user.business.dao;

import java.util.List;

import ody.soa.merchant.request.MerchantQueryBriefCodesByIdRequest;
import ody.soa.merchant.response.MerchantQueryBriefCodesByIdResponse;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MerchantCertificateCodeRelationMapper {

    default List<MerchantQueryBriefCodesByIdResponse> queryMerchantBriefCodesById(MerchantQueryBriefCodesByIdRequest request) {
        throw new UnsupportedOperationException("issue 4");
    }
}
