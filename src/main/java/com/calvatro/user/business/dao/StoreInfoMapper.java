package com.calvatro.user.business.dao;

import com.calvatro.user.model.po.UDepartmentPO;

import java.util.List;

import ody.soa.merchant.request.StoreCalendarItemsRequest;
import ody.soa.merchant.request.StoreCalendarRequest;
import ody.soa.merchant.request.StoreCoveragePoiInfoListByStoreIdsRequest;
import ody.soa.merchant.request.StoreCoverageRequest;
import ody.soa.merchant.request.StoreOrgInfoInRequest;
import ody.soa.merchant.request.StoreOrgInfoPOIRequest;
import ody.soa.merchant.response.QueryStoresByDepartmentIdResponse;
import ody.soa.merchant.response.QueryStoresByStoreCodeResponse;
import ody.soa.merchant.response.StoreCalendarItemsResponse;
import ody.soa.merchant.response.StoreCalendarResponse;
import ody.soa.merchant.response.StoreCoveragePoiInfoListByStoreIdsResponse;
import ody.soa.merchant.response.StoreCoverageResponse;
import ody.soa.merchant.response.StoreOrgInfoInResponse;
import ody.soa.merchant.response.StoreOrgInfoPOIResponse;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreInfoMapper {

    default List<QueryStoresByDepartmentIdResponse> getDepartmentRelatedStores(List<UDepartmentPO> departments, String channelCode, String orgName) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<QueryStoresByStoreCodeResponse> queryStoresByStoreCode(List<String> orgCodes) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreCalendarItemsResponse> queryStoreCalendarItemsInfo(StoreCalendarItemsRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<StoreCalendarResponse> queryStoreCalendarInfo(StoreCalendarRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<StoreCoveragePoiInfoListByStoreIdsResponse> queryStoreCoveragePoiInfoListByStoreIds(StoreCoveragePoiInfoListByStoreIdsRequest request) {
        throw new UnsupportedOperationException("issue 11");
    }

    default List<StoreCoverageResponse> queryStoreCoveragePoiInfoList(StoreCoverageRequest request) {
        throw new UnsupportedOperationException("issue 11");
    }

    default List<StoreOrgInfoInResponse> listNearbyStoreOrgInfo(StoreOrgInfoInRequest request) {
        throw new UnsupportedOperationException("issue 11");
    }

    default List<StoreOrgInfoPOIResponse> listStoreOrgInfoByPOI(StoreOrgInfoPOIRequest request) {
        throw new UnsupportedOperationException("issue 11");
    }
}
