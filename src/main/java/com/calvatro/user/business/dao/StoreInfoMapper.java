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
import org.apache.ibatis.annotations.Select;

@Mapper
public interface StoreInfoMapper {

    default List<QueryStoresByDepartmentIdResponse> getDepartmentRelatedStores(List<UDepartmentPO> departments, String channelCode, String orgName) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<QueryStoresByStoreCodeResponse> queryStoresByStoreCode(List<String> orgCodes) {
        throw new UnsupportedOperationException("issue 10");
    }

    @Select("<script>SELECT i.id, i.store_calendar_id, i.org_id, c.time_type, c.week, i.begin_date, i.end_date"
            + " FROM store_calendar_items i JOIN store_calendar c ON c.id = i.store_calendar_id AND c.is_deleted = 0"
            + " WHERE i.is_deleted = 0 AND i.org_id IN (NULL<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='timeType != null'> AND c.time_type = #{timeType}</if>"
            + " ORDER BY i.org_id, c.time_type, c.week, i.begin_date</script>")
    List<StoreCalendarItemsResponse> queryStoreCalendarItemsInfo(StoreCalendarItemsRequest request);

    @Select("<script>SELECT id, org_id, time_type, week, type, business_state FROM store_calendar"
            + " WHERE is_deleted = 0 AND org_id IN (NULL<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='timeType != null'> AND time_type = #{timeType}</if> ORDER BY org_id, time_type, week</script>")
    List<StoreCalendarResponse> queryStoreCalendarInfo(StoreCalendarRequest request);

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
