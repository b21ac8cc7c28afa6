/*
 * MyBatis mapper that reads and updates stores. Each store is a store_org_info row (alias s)
 * joined to its org_info row (alias o) on org_id. Most queries are built from the shared FROM,
 * STORE, STORE_MERCHANT and COLUMNS fragments, and add their own conditions after the fragment's
 * WHERE. Statements wrapped in script tags are dynamic: an optional filter applies only when its
 * parameter is set, and lists are expanded with foreach. Most selects leave out soft-deleted store
 * rows and sort by org_id, so repeated calls return the same order. The one default method reuses
 * an annotated query with one filter passed as null.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.dto.AuthUserAuthStoreDTO;
import com.calvatro.user.model.dto.StoreOrgChannelInDTO;
import com.calvatro.user.model.dto.StoreOrgChannelOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.vo.StoreInfoVO;
import com.calvatro.user.model.vo.StoreRequestVO;
import com.calvatro.user.model.vo.StoreResultVO;
import com.calvatro.user.model.vo.StoreTerminalVO;

import java.util.List;

import ody.soa.merchant.request.StoreOrgInfoByCodeOrIdRequest;
import ody.soa.merchant.request.StoreQueryConditionListRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByMerchantIdRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByStoreIdsRequest;
import ody.soa.merchant.response.QueryStoreSysSourceListResponse;
import ody.soa.merchant.response.StoreOrgInfoByCodeOrIdResponse;
import ody.soa.merchant.response.StoreQueryInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryStoreChannelResponse;
import ody.soa.merchant.response.StoreQueryStoreIdListResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByMerchantIdResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusByOrgIdResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusInfoByStoreIdsResponse;
import ody.soa.ouser.request.model.StoreQueryConditionDTO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * Besides these hand-written statements, the interface also offers the generic operations
 * BaseMapper provides for StoreOrgInfoPO.
 */
@Mapper
public interface StoreMapper extends BaseMapper<StoreOrgInfoPO> {

    /** Sets the cooperation status (StoreCooperationStatusEnum) of the stores. */
    @Update("<script>UPDATE store_org_info SET cooperation_status = #{status} WHERE org_id IN (NULL"
            + "<foreach collection='orgIds' item='id'>, #{id}</foreach>)</script>")
    int updateStoreStatus(@Param("orgIds") List<Long> orgIds, @Param("status") Integer status);

    /**
     * The leading NULL in the IN list keeps the SQL valid when orgIds is empty, and it never
     * matches because org_id = NULL is never true. For example, [3, 5] becomes IN (NULL, 3, 5),
     * and [] becomes IN (NULL), which returns no rows. The inner join drops stores that have no
     * org_info row.
     */
    @Select("<script>SELECT s.org_id, s.cooperation_status, s.allow_prescription, s.e_prescription_service, o.prescription_org_code"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='orgIds' item='id'>, #{id}</foreach>) ORDER BY s.org_id</script>")
    List<StoreQueryStoreStatusByOrgIdResponse> getStoreStatusByOrgId(@Param("orgIds") List<Long> orgIds);

    /**
     * This uses the same NULL-led IN list as getStoreStatusByOrgId, so an empty storeIds returns
     * an empty list. org_id and org_name are renamed to store_id and store_name, and org_info rows
     * are not checked for is_deleted.
     */
    @Select("<script>SELECT s.org_id AS store_id, o.org_name AS store_name, s.merchant_id, s.store_status, s.business_state, s.cooperation_status"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='storeIds' item='id'>, #{id}</foreach>) ORDER BY s.org_id</script>")
    List<StoreQueryStoreStatusInfoByStoreIdsResponse> queryStoreStatusInfoByStoreIds(@Param("storeIds") List<Long> storeIds);

    /** The store list export: the given (authorised) stores that match the filters. */
    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id, s.store_status,"
            + " s.business_state, s.detail_address, s.contact_information, s.logo_url, s.cs_tek_group_id, s.delivery"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND o.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='storeStatus != null and storeStatus != \"\"'> AND s.store_status = #{storeStatus}</if>"
            + "<if test='createTimeStart != null and createTimeStart != \"\"'> AND o.create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null and createTimeEnd != \"\"'> AND o.create_time &lt;= #{createTimeEnd}</if>"
            + " ORDER BY s.org_id</script>")
    List<StoreOrgInfoOutDTO> listExportStores(StoreRequestVO requestVO);

    /** A store: store_org_info joined with its org_info row. */
    String FROM = " FROM store_org_info s JOIN org_info o ON o.id = s.org_id AND o.is_deleted = 0";
    /**
     * STORE ends inside a WHERE clause, so anything appended to it must start with " AND", either
     * directly or inside an if tag. FROM filters o.is_deleted in the join condition, so because
     * the join is inner, a store whose org_info row is deleted disappears from the results.
     */
    String STORE = FROM + " WHERE s.is_deleted = 0";
    /** A store with its merchant's org_info row (m). */
    String STORE_MERCHANT = FROM + " LEFT JOIN org_info m ON m.id = s.merchant_id WHERE s.is_deleted = 0";
    /**
     * The selected columns carry aliases (store_id, store_code, store_name and so on) and refer to
     * s and o, so the list is always followed by STORE or STORE_MERCHANT. It has no trailing
     * comma, so callers that add columns start their text with ", ". FROM starts with a space, so
     * the two fragments can be joined without adding one.
     */
    String COLUMNS = "SELECT s.org_id store_id, s.merchant_id, o.org_code store_code, o.third_org_code, o.org_name store_name,"
            + " o.org_name_lan2 store_name_lan2, o.sys_source, s.channel_code, s.store_status, s.business_state";

    /**
     * storeIds must be non-empty here. For an empty list this foreach writes nothing, not even the
     * parentheses, unlike the (NULL, ...) form used above. A blank or null businessState adds no
     * state filter.
     */
    @Select("<script>SELECT s.org_id store_id, o.sys_source, s.business_state" + STORE
            + " AND s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach>"
            + "<if test='businessState != null and businessState != \"\"'> AND s.business_state = #{businessState}</if> ORDER BY s.org_id</script>")
    List<QueryStoreSysSourceListResponse> queryStoreSysSourceList(@Param("storeIds") List<Long> storeIds, @Param("businessState") String businessState);

    /**
     * The OR chain starts from the always-false 1 = 0, so when every list is null or empty the
     * query returns nothing rather than every store. For example, storeIds [7] and orgCodes ["A"]
     * give (1 = 0 OR s.org_id IN (7) OR o.org_code IN ('A')). A store that matches several lists
     * is still one row, so it appears once.
     */
    @Select("<script>" + COLUMNS + STORE + " AND (1 = 0"
            + "<if test='storeIds != null and !storeIds.isEmpty()'> OR s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='thirdOrgCodes != null and !thirdOrgCodes.isEmpty()'> OR o.third_org_code IN <foreach collection='thirdOrgCodes' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='orgCodes != null and !orgCodes.isEmpty()'> OR o.org_code IN <foreach collection='orgCodes' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + ") ORDER BY s.org_id</script>")
    List<StoreOrgInfoByCodeOrIdResponse> selectStoreInfoByCodeOrIds(StoreOrgInfoByCodeOrIdRequest request);

    /**
     * The same list is expanded twice: a store matches if either its rx_order_flag or its
     * not_rx_order_flag is in orderFlag. orderFlag must be non-empty, because these foreach tags
     * write no parentheses for an empty list.
     */
    @Select("<script>SELECT org_id, rx_order_flag, not_rx_order_flag FROM store_org_info WHERE is_deleted = 0"
            + " AND (rx_order_flag IN <foreach collection='orderFlag' item='i' open='(' separator=',' close=')'>#{i}</foreach>"
            + " OR not_rx_order_flag IN <foreach collection='orderFlag' item='i' open='(' separator=',' close=')'>#{i}</foreach>) ORDER BY org_id</script>")
    List<StoreOrgInfoPO> queryStoreOrgInfoByOrderFlag(@Param("orderFlag") List<String> orderFlag);

    /**
     * The filters are combined with AND, and a null, blank or empty filter is skipped. storeName
     * matches any substring of org_name. LIMIT #{size} keeps only the first size stores by org_id,
     * so the request has to carry a size.
     */
    @Select("<script>" + COLUMNS + STORE
            + "<if test='storeName != null and storeName != \"\"'> AND o.org_name LIKE CONCAT('%', #{storeName}, '%')</if>"
            + "<if test='storeCode != null and storeCode != \"\"'> AND o.org_code = #{storeCode}</if>"
            + "<if test='storeIds != null and !storeIds.isEmpty()'> AND s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='merchantIds != null and !merchantIds.isEmpty()'> AND s.merchant_id IN <foreach collection='merchantIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='channelCodeList != null and !channelCodeList.isEmpty()'> AND s.channel_code IN <foreach collection='channelCodeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + " ORDER BY s.org_id LIMIT #{size}</script>")
    List<StoreQueryConditionDTO> queryStoreByCondition(StoreQueryConditionListRequest request);

    /**
     * storeIds must hold at least one id. This foreach uses open and close, so an empty list
     * leaves the IN clause with no values.
     */
    @Select("<script>" + COLUMNS + STORE
            + " AND s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY s.org_id</script>")
    List<StoreQueryInfoByStoreIdsResponse> queryStoreInfoByStoreIds(@Param("storeIds") List<Long> storeIds);

    /**
     * 第三方门店编码对应的门店及其渠道
     */
    @Select("SELECT o.id AS store_id, o.org_name AS store_name, s.merchant_id, oc.channel_code, oc.status"
            + " FROM org_info o JOIN org_channel oc ON oc.org_id = o.id AND oc.is_deleted = 0"
            + " LEFT JOIN store_org_info s ON s.org_id = o.id AND s.is_deleted = 0"
            + " WHERE o.third_org_code = #{thirdStoreCode} AND o.org_type = '2' AND o.is_deleted = 0 ORDER BY o.id, oc.id")
    List<StoreQueryStoreChannelResponse> queryStoreChannelByCondition(@Param("thirdStoreCode") String thirdStoreCode);

    /** Stores by system source, merchant and store ids; a list left null or empty does not filter. */
    @Select("<script>" + COLUMNS + STORE
            + "<if test='sysSourceList != null and !sysSourceList.isEmpty()'> AND o.sys_source IN <foreach collection='sysSourceList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='merchantIdList != null and !merchantIdList.isEmpty()'> AND s.merchant_id IN <foreach collection='merchantIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='storeIdList != null and !storeIdList.isEmpty()'> AND s.org_id IN <foreach collection='storeIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + " ORDER BY s.org_id</script>")
    List<StoreQueryStoreIdListResponse> storeQueryMerchantIdList(@Param("sysSourceList") List<String> sysSourceList, @Param("merchantIdList") List<Long> merchantIdList, @Param("storeIdList") List<Long> storeIdList);

    /**
     * This sends null as the merchant list, so only the system sources and store ids narrow the
     * result. When both of those lists are null or empty, no if tag applies and every store not
     * soft-deleted is returned.
     */
    default List<StoreQueryStoreIdListResponse> storeQueryStoreIdList(List<String> sysSourceList, List<Long> storeIdList) {
        return storeQueryMerchantIdList(sysSourceList, null, storeIdList);
    }

    /**
     * This is a plain statement without a script tag, so merchantId is always compared. A null
     * merchantId becomes = NULL, which matches no store.
     */
    @Select(COLUMNS + STORE + " AND s.merchant_id = #{merchantId} ORDER BY s.org_id")
    List<StoreQueryStoreInfoByMerchantIdResponse> selectStoreInfoByMerchantId(StoreQueryStoreInfoByMerchantIdRequest request);

    /** Stores matching every list given (store ids, third org codes, merchant ids). */
    @Select("<script>" + COLUMNS + STORE
            + "<if test='storeIds != null and !storeIds.isEmpty()'> AND s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='thirdOrgCodes != null and !thirdOrgCodes.isEmpty()'> AND o.third_org_code IN <foreach collection='thirdOrgCodes' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='merchantIds != null and !merchantIds.isEmpty()'> AND s.merchant_id IN <foreach collection='merchantIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + " ORDER BY s.org_id</script>")
    List<StoreQueryStoreInfoByStoreIdsResponse> selectStoreStatusInfoByStoreIds(StoreQueryStoreInfoByStoreIdsRequest request);

    /** Store details; filters: company, store id(s), merchant. */
    @Select("<script>" + COLUMNS + ", s.detail_address, s.detail_address_lan2, s.logo_url, s.contact_information, s.cs_tek_group_id, s.delivery" + STORE
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='storeId != null'> AND s.org_id = #{storeId}</if>"
            + "<if test='storeIds != null'> AND s.org_id IN (NULL<foreach collection='storeIds' item='i'>, #{i}</foreach>)</if>"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if> ORDER BY s.org_id</script>")
    List<StoreOrgInfoOutDTO> queryStoreOrgPageInfo(StoreOrgInfoInDTO inDTO);

    /** Back-office store list; storeIds are the stores the user may see. */
    @Select("<script>SELECT s.org_id, o.org_code, o.org_name, s.merchant_id, s.channel_code, s.store_status, s.business_state, o.create_time" + STORE
            + " AND o.org_type = #{orgType}<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='orgId != null'> AND s.org_id = #{orgId}</if>"
            + "<if test='storeIds != null'> AND s.org_id IN (NULL<foreach collection='storeIds' item='i'>, #{i}</foreach>)</if>"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='storeStatus != null'> AND s.store_status = #{storeStatus}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND o.org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='createTimeStart != null and createTimeStart != \"\"'> AND o.create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null and createTimeEnd != \"\"'> AND o.create_time &lt;= #{createTimeEnd}</if>"
            + " ORDER BY s.org_id</script>")
    List<StoreResultVO> queryStoreInfoPage(StoreRequestVO requestVO);

    /** Stores among authStoreIds (and storeIds when given), in the area given. */
    @Select("<script>" + COLUMNS + ", s.province_code, s.city_code, s.region_code, s.detail_address, s.longitude, s.latitude" + STORE
            + " AND s.org_id IN (NULL<foreach collection='authStoreIds' item='i'>, #{i}</foreach>)"
            + "<if test='storeIds != null and !storeIds.isEmpty()'> AND s.org_id IN <foreach collection='storeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='provinceCode != null'> AND s.province_code = #{provinceCode}</if>"
            + "<if test='cityCode != null'> AND s.city_code = #{cityCode}</if>"
            + "<if test='regionCode != null'> AND s.region_code = #{regionCode}</if> ORDER BY s.org_id</script>")
    List<AuthStoreOutDTO> listAuthStore(AuthStoreInDTO inDTO);

    /** Stores whose department is one of departmentIds or directly under one of them. */
    @Select("<script>" + COLUMNS + ", s.province_code, s.city_code, s.region_code, s.detail_address, s.longitude, s.latitude" + STORE
            + " AND EXISTS (SELECT 1 FROM u_department d WHERE d.entity_type = 2 AND d.entity_id = s.org_id AND d.is_deleted = 0"
            + " AND (d.id IN (NULL<foreach collection='departmentIds' item='i'>, #{i}</foreach>)"
            + " OR d.parent_id IN (NULL<foreach collection='departmentIds' item='i'>, #{i}</foreach>))) ORDER BY s.org_id</script>")
    List<AuthStoreOutDTO> queryAuthUserAuthStorePage(AuthUserAuthStoreDTO dto);

    /**
     * The merchant is joined with a LEFT JOIN, so a store whose merchant_id has no org_info row is
     * still listed, with merchant_name null. Rows come grouped by channel, then merchant, then
     * store.
     */
    @Select("<script>SELECT s.channel_code, s.merchant_id, m.org_name merchant_name, s.org_id store_id, o.org_name store_name, o.org_name_lan2 store_name_lan2"
            + STORE_MERCHANT
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='channelCode != null'> AND s.channel_code = #{channelCode}</if>"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='storeId != null'> AND s.org_id = #{storeId}</if> ORDER BY s.channel_code, s.merchant_id, s.org_id</script>")
    List<StoreOrgChannelOutDTO> queryStoreOrgChannelPage(StoreOrgChannelInDTO inDTO);

    /**
     * The result is a single object, so MyBatis returns null when no row matches and raises an
     * error if several rows come back. storeId is always compared, while merchantId and companyId
     * narrow the match only when set.
     */
    @Select("<script>SELECT s.org_id store_id, o.org_code store_code, o.org_name store_name, s.merchant_id, m.org_code merchant_code, m.org_name merchant_name"
            + STORE_MERCHANT
            + " AND s.org_id = #{storeId}<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if></script>")
    StoreInfoVO queryStoreInfo(StoreTerminalVO storeTerminalVO);

    /**
     * LIMIT 1 guarantees at most one row, and null is returned when nothing matches. This query
     * builds its own join instead of using STORE, so org_info rows are not checked for is_deleted
     * here.
     */
    @Select("<script>SELECT s.org_id AS store_id, s.merchant_id, o.org_name AS store_name FROM store_org_info s"
            + " JOIN org_info o ON o.id = s.org_id WHERE s.org_id = #{storeId} AND s.is_deleted = 0"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if> LIMIT 1</script>")
    StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO);
}
