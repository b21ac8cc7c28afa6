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

    default List<StoreCalendarItemsResponse> queryStoreCalendarItemsInfo(StoreCalendarItemsRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<StoreCalendarResponse> queryStoreCalendarInfo(StoreCalendarRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }

    /** 请求坐标到门店的距离 (公里), 请求无坐标时为 NULL */
    String DISTANCE = "<choose><when test=\"longitude != null and longitude != '' and latitude != null and latitude != ''\">"
            + "ROUND(6371 * ACOS(LEAST(1, COS(RADIANS(CAST(#{latitude} AS DOUBLE))) * COS(RADIANS(o.latitude))"
            + " * COS(RADIANS(o.longitude) - RADIANS(CAST(#{longitude} AS DOUBLE)))"
            + " + SIN(RADIANS(CAST(#{latitude} AS DOUBLE))) * SIN(RADIANS(o.latitude)))), 3)"
            + "</when><otherwise>NULL</otherwise></choose> AS distance";

    String NEAREST_FIRST = " ORDER BY <if test=\"longitude != null and longitude != '' and latitude != null and latitude != ''\">"
            + "distance NULLS LAST, </if>s.org_id";

    String IN_CHANNEL = " AND EXISTS (SELECT 1 FROM org_channel ch WHERE ch.org_id = s.org_id"
            + " AND ch.channel_code = #{channelCode} AND ch.is_deleted = 0)";

    @Select("<script>SELECT org_id AS store_id, poi FROM org_coverage_point WHERE is_deleted = 0"
            + "<choose><when test=\"storeIds != null and storeIds.size() > 0\"> AND org_id IN"
            + "<foreach collection=\"storeIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach></when>"
            + "<otherwise> AND 1 = 0</otherwise></choose> ORDER BY org_id</script>")
    List<StoreCoveragePoiInfoListByStoreIdsResponse> queryStoreCoveragePoiInfoListByStoreIds(StoreCoveragePoiInfoListByStoreIdsRequest request);

    @Select("<script>SELECT c.org_id AS store_id, s.merchant_id, c.poi FROM org_coverage_point c"
            + " LEFT JOIN store_org_info s ON s.org_id = c.org_id AND s.is_deleted = 0 WHERE c.is_deleted = 0"
            + "<if test=\"storeId != null\"> AND c.org_id = #{storeId}</if>"
            + "<if test=\"merchantId != null\"> AND s.merchant_id = #{merchantId}</if> ORDER BY c.org_id</script>")
    List<StoreCoverageResponse> queryStoreCoveragePoiInfoList(StoreCoverageRequest request);

    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id,"
            + " o.longitude, o.latitude, " + DISTANCE
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id AND o.is_deleted = 0 WHERE s.is_deleted = 0"
            + "<if test=\"storeStatus != null and storeStatus != ''\"> AND s.store_status = #{storeStatus}</if>"
            + "<if test=\"channelCode != null and channelCode != ''\">" + IN_CHANNEL + "</if>"
            + "<if test=\"storeIds != null and storeIds.size() > 0\"> AND s.org_id IN"
            + "<foreach collection=\"storeIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach></if>"
            + NEAREST_FIRST + "</script>")
    List<StoreOrgInfoInResponse> listNearbyStoreOrgInfo(StoreOrgInfoInRequest request);

    /** 营业状态取门店当天 (ISO 星期) 营业日历的状态, 无日历为 0 */
    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id,"
            + " o.longitude, o.latitude, " + DISTANCE + ", COALESCE(c.business_state, 0) AS business_state, s.delivery AS delivery_time"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id AND o.is_deleted = 0"
            + " LEFT JOIN store_calendar c ON c.org_id = s.org_id AND c.time_type = 1"
            + " AND c.week = ISO_DAY_OF_WEEK(CURRENT_DATE) AND c.is_deleted = 0"
            + " WHERE s.is_deleted = 0 AND s.store_status = 1" + IN_CHANNEL + NEAREST_FIRST + "</script>")
    List<StoreOrgInfoPOIResponse> listStoreOrgInfoByPOI(StoreOrgInfoPOIRequest request);
}
