/*
 * Reads store data across store_org_info, org_info, departments, calendars, favourites and
 * coverage points. It serves lookups by department, store code, store id, merchant and location.
 * The store queries reuse StoreMapper's FROM and STORE fragments. DISTANCE, NEAREST_FIRST and
 * IN_CHANNEL are shared by listNearbyStoreOrgInfo and listStoreOrgInfoByPOI. listStoreCalendars
 * fills each calendar's time slots through a nested call to listStoreCalendarItems, which costs
 * one extra query per calendar row.
 */
package com.calvatro.user.business.dao;

import com.calvatro.ouser.center.model.dto.input.UFavoriteInputDTO;
import com.calvatro.user.model.po.StoreCalendarItemsPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.StoreCalendarVO;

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

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * In getDepartmentRelatedStores, the recursive CTE seeds with the given department ids, deleted or
 * not, and adds live children one level at a time. UNION drops repeats, so a loop in parent_id
 * links stops once no new id appears. If department 10 has child 11 and grandchild 12, passing
 * [10] covers stores linked to 10, 11 or 12 through a live department row with entity_type 2.
 * departments must be non-empty.
 */
@Mapper
public interface StoreInfoMapper {

    /** Stores in the given departments and every department under them, by channel and name. */
    @Select("<script>WITH RECURSIVE tree(id) AS (SELECT id FROM u_department WHERE id IN"
            + " <foreach collection='departments' item='d' open='(' separator=',' close=')'>#{d.id}</foreach>"
            + " UNION SELECT c.id FROM u_department c JOIN tree t ON c.parent_id = t.id WHERE c.is_deleted = 0)"
            + " SELECT d.id department_id, s.org_id store_id, o.org_code store_code, o.org_name store_name, s.merchant_id, s.channel_code"
            + StoreMapper.FROM + " JOIN u_department d ON d.entity_id = s.org_id AND d.entity_type = 2 AND d.is_deleted = 0"
            + " WHERE s.is_deleted = 0 AND d.id IN (SELECT id FROM tree)"
            + "<if test='channelCode != null and channelCode != \"\"'> AND s.channel_code = #{channelCode}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND o.org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + " ORDER BY s.org_id</script>")
    List<QueryStoresByDepartmentIdResponse> getDepartmentRelatedStores(@Param("departments") List<UDepartmentPO> departments, @Param("channelCode") String channelCode, @Param("orgName") String orgName);

    /**
     * IN (NULL, …) keeps the SQL valid for an empty list, which then matches no store, because
     * NULL equals nothing. Codes with no store are simply absent, and rows come in store id order,
     * not code order.
     */
    @Select("<script>SELECT s.org_id store_id, o.org_code store_code, o.org_name store_name, s.merchant_id" + StoreMapper.STORE
            + " AND o.org_code IN (NULL<foreach collection='orgCodes' item='i'>, #{i}</foreach>) ORDER BY s.org_id</script>")
    List<QueryStoresByStoreCodeResponse> queryStoresByStoreCode(@Param("orgCodes") List<String> orgCodes);

    /** The calendars of one kind (time type) of the given stores, each with its time slots. */
    @Select("<script>SELECT id, org_id, time_type, week, type, business_state FROM store_calendar WHERE is_deleted = 0 AND time_type = #{timeType}"
            + " AND org_id IN (NULL<foreach collection='orgIds' item='i'>, #{i}</foreach>) ORDER BY org_id, week</script>")
    @Results({@Result(property = "storeCalendarItemsPOS", column = "id", many = @Many(select = "listStoreCalendarItems"))})
    List<StoreCalendarVO> listStoreCalendars(@Param("orgIds") List<Long> orgIds, @Param("timeType") Long timeType);

    /**
     * Also serves as the nested select behind listStoreCalendars. MyBatis passes each calendar
     * row's id column as calendarId. Only live items are returned, earliest begin_date first.
     */
    @Select("SELECT id, begin_date, end_date FROM store_calendar_items WHERE store_calendar_id = #{calendarId} AND is_deleted = 0 ORDER BY begin_date")
    List<StoreCalendarItemsPO> listStoreCalendarItems(Long calendarId);

    /**
     * is_deleted is compared with the DTO's isDeleted, so the caller chooses whether live or
     * deleted favourites are counted. A null isDeleted matches nothing.
     */
    @Select("SELECT COUNT(*) FROM u_favorite WHERE entity_id = #{entityId} AND type = #{type} AND is_deleted = #{isDeleted}")
    int countFavorite(UFavoriteInputDTO inputDTO);

    /**
     * Each item is joined to its live calendar to get time_type and week. An empty storeIds list
     * matches nothing, and a null timeType means every type.
     */
    @Select("<script>SELECT i.id, i.store_calendar_id, i.org_id, c.time_type, c.week, i.begin_date, i.end_date"
            + " FROM store_calendar_items i JOIN store_calendar c ON c.id = i.store_calendar_id AND c.is_deleted = 0"
            + " WHERE i.is_deleted = 0 AND i.org_id IN (NULL<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='timeType != null'> AND c.time_type = #{timeType}</if>"
            + " ORDER BY i.org_id, c.time_type, c.week, i.begin_date</script>")
    List<StoreCalendarItemsResponse> queryStoreCalendarItemsInfo(StoreCalendarItemsRequest request);

    /**
     * Unlike listStoreCalendars, timeType is optional here and no time slots are loaded. An empty
     * storeIds list matches nothing.
     */
    @Select("<script>SELECT id, org_id, time_type, week, type, business_state FROM store_calendar"
            + " WHERE is_deleted = 0 AND org_id IN (NULL<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='timeType != null'> AND time_type = #{timeType}</if> ORDER BY org_id, time_type, week</script>")
    List<StoreCalendarResponse> queryStoreCalendarInfo(StoreCalendarRequest request);

    /** 请求坐标到门店的距离 (公里), 请求无坐标时为 NULL */
    String DISTANCE = "<choose><when test=\"longitude != null and longitude != '' and latitude != null and latitude != ''\">"
            + "ROUND(6371 * ACOS(LEAST(1, COS(RADIANS(CAST(#{latitude} AS DOUBLE))) * COS(RADIANS(s.latitude))"
            + " * COS(RADIANS(s.longitude) - RADIANS(CAST(#{longitude} AS DOUBLE)))"
            + " + SIN(RADIANS(CAST(#{latitude} AS DOUBLE))) * SIN(RADIANS(s.latitude)))), 3)"
            + "</when><otherwise>NULL</otherwise></choose> AS distance";

    /**
     * Uses the same coordinate test as DISTANCE, so it sorts by distance only when that column is
     * computed. NULLS LAST puts stores with no coordinates after the others, and org_id breaks
     * ties. The test is in double quotes because it compares with ''.
     */
    String NEAREST_FIRST = " ORDER BY <if test=\"longitude != null and longitude != '' and latitude != null and latitude != ''\">"
            + "distance NULLS LAST, </if>s.org_id";

    /**
     * EXISTS is used rather than a join, so a store listed twice in a channel still appears once.
     * It needs store_org_info aliased as s and a channelCode parameter.
     */
    String IN_CHANNEL = " AND EXISTS (SELECT 1 FROM org_channel ch WHERE ch.org_id = s.org_id"
            + " AND ch.channel_code = #{channelCode} AND ch.is_deleted = 0)";

    /**
     * A null or empty storeIds list takes the otherwise branch, AND 1 = 0, which returns no rows
     * without rendering IN (). A store with several coverage points gives one row per point.
     */
    @Select("<script>SELECT org_id AS store_id, poi FROM org_coverage_point WHERE is_deleted = 0"
            + "<choose><when test=\"storeIds != null and storeIds.size() > 0\"> AND org_id IN"
            + "<foreach collection=\"storeIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach></when>"
            + "<otherwise> AND 1 = 0</otherwise></choose> ORDER BY org_id</script>")
    List<StoreCoveragePoiInfoListByStoreIdsResponse> queryStoreCoveragePoiInfoListByStoreIds(StoreCoveragePoiInfoListByStoreIdsRequest request);

    /**
     * The LEFT JOIN keeps points whose store row is missing or deleted, with merchant_id NULL. A
     * merchantId filter drops those points, since NULL never equals it. With neither filter set,
     * every live point is listed.
     */
    @Select("<script>SELECT c.org_id AS store_id, s.merchant_id, c.poi FROM org_coverage_point c"
            + " LEFT JOIN store_org_info s ON s.org_id = c.org_id AND s.is_deleted = 0 WHERE c.is_deleted = 0"
            + "<if test=\"storeId != null\"> AND c.org_id = #{storeId}</if>"
            + "<if test=\"merchantId != null\"> AND s.merchant_id = #{merchantId}</if> ORDER BY c.org_id</script>")
    List<StoreCoverageResponse> queryStoreCoveragePoiInfoList(StoreCoverageRequest request);

    /**
     * DISTANCE uses the spherical law of cosines with a 6371 km Earth radius, rounded to 3
     * decimals. LEAST(1, …) stops rounding error from pushing the cosine above 1, which is outside
     * ACOS's domain. A store at the request's own point gives a cosine of 1 and a distance of 0.
     * The request coordinates are tested against '' and cast to DOUBLE, so they may arrive as
     * strings. Null or empty storeStatus, channelCode and storeIds each skip their filter.
     */
    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id,"
            + " s.longitude, s.latitude, " + DISTANCE
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id AND o.is_deleted = 0 WHERE s.is_deleted = 0"
            + "<if test=\"storeStatus != null and storeStatus != ''\"> AND s.store_status = #{storeStatus}</if>"
            + "<if test=\"channelCode != null and channelCode != ''\">" + IN_CHANNEL + "</if>"
            + "<if test=\"storeIds != null and storeIds.size() > 0\"> AND s.org_id IN"
            + "<foreach collection=\"storeIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach></if>"
            + NEAREST_FIRST + "</script>")
    List<StoreOrgInfoInResponse> listNearbyStoreOrgInfo(StoreOrgInfoInRequest request);

    /**
     * Always restricted to store_status 1 and to the request's channelCode. A null channelCode
     * makes the EXISTS false, so no store comes back. Besides the columns of
     * listNearbyStoreOrgInfo, it returns business_state and delivery, the latter as delivery_time.
     */
    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id,"
            + " s.longitude, s.latitude, " + DISTANCE + ", s.business_state, s.delivery AS delivery_time"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id AND o.is_deleted = 0"
            + " WHERE s.is_deleted = 0 AND s.store_status = 1" + IN_CHANNEL + NEAREST_FIRST + "</script>")
    List<StoreOrgInfoPOIResponse> listStoreOrgInfoByPOI(StoreOrgInfoPOIRequest request);
}
