package com.calvatro.user.business.dao;

import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;

import java.util.List;

import ody.soa.merchant.request.MerchantInfoByChannelRequest;
import ody.soa.merchant.request.model.MerchantNumsVO;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantInfoByChannelResponse;
import ody.soa.merchant.response.QueryMerchantsByDepartmentIdResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MerchantOrgInfoMapper {

    @Select("SELECT * FROM store_org_info WHERE org_id = #{storeId} LIMIT 1")
    StoreOrgInfoPO getstore(Long storeId);

    default List<MerchantGetInfoByCodeResponse> queryMerchantInfoByMainDataId(String mainDataId) {
        throw new UnsupportedOperationException("issue 5");
    }

    default List<MerchantInfoByChannelResponse> getMerchantInfoByChannel(MerchantInfoByChannelRequest request) {
        throw new UnsupportedOperationException("issue 4");
    }

    default List<MerchantNumsVO> getMerchantNumsByAreaCode(Integer level, Long areaCode) {
        throw new UnsupportedOperationException("issue 5");
    }

    default List<QueryMerchantsByDepartmentIdResponse> getDepartmentRelatedMerchants(List<UDepartmentPO> departments) {
        throw new UnsupportedOperationException("issue 4");
    }
}
