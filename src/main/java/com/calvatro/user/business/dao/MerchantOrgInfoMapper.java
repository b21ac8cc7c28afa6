/*
 * Reads and updates merchant, store and organisation rows through MyBatis annotated SQL, joining
 * org_info with store_org_info, org_channel and u_department. Merchants are org_info rows with
 * org_type '1', and every query skips soft-deleted rows (is_deleted = 0). The string constants are
 * SQL fragments spliced into the annotations: SUB_AREA picks an area column by level, and
 * DEPARTMENT_IDS, IDS, MERCHANT_IDS and CODES expand a parameter list into an IN list. Optional
 * filters are <if> blocks, so a null filter, and for most string filters an empty one, is not
 * applied.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.dto.AuthMerchantOutDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgShopResultVO;
import com.calvatro.user.model.vo.RegisterMerchantVo;

import java.util.List;

import ody.soa.merchant.request.MerchantInfoByChannelRequest;
import ody.soa.merchant.request.model.MerchantNumsVO;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantGetOrgInfoByCodeResponse;
import ody.soa.merchant.response.MerchantInfoByChannelResponse;
import ody.soa.merchant.response.QueryMerchantsByDepartmentIdResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * getMerchantInfoByChannel keeps a merchant when the number of distinct listed codes it has in
 * org_channel equals channelCodeSize. With codes [A, B] and size 2, a merchant with only A counts
 * 1 and drops out. The match holds only when channelCodeSize equals the number of distinct codes
 * sent, and org_channel status is not checked.
 */
@Mapper
public interface MerchantOrgInfoMapper {

    /**
     * SUB_AREA picks the column from level: 1 gives contact_province_code, 2 gives
     * contact_city_code, and anything else, null included, gives contact_region_code. In
     * getMerchantNumsByAreaCode, level 1 counts per province and ignores areaCode. Level 2 with
     * areaCode X counts per city among merchants in province X, and level 3 counts per county
     * within city X. Any other level counts per county with no area limit. Rows whose chosen
     * column is null are left out.
     */
    String SUB_AREA = "<choose><when test='level == 1'>contact_province_code</when>"
            + "<when test='level == 2'>contact_city_code</when><otherwise>contact_region_code</otherwise></choose>";

    /**
     * The store row for a store's org id; LIMIT 1 keeps the result single if duplicates exist, and
     * null comes back when none is found.
     */
    @Select("SELECT * FROM store_org_info WHERE org_id = #{storeId} AND is_deleted = 0 LIMIT 1")
    StoreOrgInfoPO getStore(Long storeId);

    /**
     * Merchant org ids sharing a main data id, oldest creation first with id as tie-break; empty
     * when none match.
     */
    @Select("SELECT id AS org_id FROM org_info WHERE main_data_id = #{mainDataId} AND org_type = '1' AND is_deleted = 0 ORDER BY create_time, id")
    List<MerchantGetInfoByCodeResponse> queryMerchantInfoByMainDataId(String mainDataId);

    /** Merchants that sell in every one of the channels given (all merchants when none is given). */
    @Select("<script>SELECT o.id AS merchant_id, o.org_code AS merchant_code, o.org_name AS merchant_name FROM org_info o"
            + " WHERE o.org_type = '1' AND o.is_deleted = 0"
            + "<if test='channelCodes != null and channelCodes.size() > 0'> AND o.id IN (SELECT c.org_id FROM org_channel c"
            + " WHERE c.is_deleted = 0 AND c.channel_code IN <foreach collection='channelCodes' item='c' open='(' separator=',' close=')'>#{c}</foreach>"
            + " GROUP BY c.org_id HAVING COUNT(DISTINCT c.channel_code) = #{channelCodeSize})</if> ORDER BY o.id</script>")
    List<MerchantInfoByChannelResponse> getMerchantInfoByChannel(MerchantInfoByChannelRequest request);

    /** Merchants per province (level 1), per city of the province areaCode (2) or per county of the city areaCode (3). */
    @Select("<script>SELECT " + SUB_AREA + " AS sub_area_code, COUNT(*) AS sub_area_num FROM org_info"
            + " WHERE org_type = '1' AND is_deleted = 0 AND " + SUB_AREA + " IS NOT NULL"
            + "<if test='level == 2'> AND contact_province_code = #{areaCode}</if>"
            + "<if test='level == 3'> AND contact_city_code = #{areaCode}</if>"
            + " GROUP BY " + SUB_AREA + " ORDER BY " + SUB_AREA + "</script>")
    List<MerchantNumsVO> getMerchantNumsByAreaCode(@Param("level") Integer level, @Param("areaCode") Long areaCode);

    /** Sets the status of the merchants and of their stores; answers the number of orgs changed. */
    @Update("<script>UPDATE org_info SET is_available = #{status}, update_time = CURRENT_TIMESTAMP WHERE is_deleted = 0"
            + " AND ((org_type = '1' AND id IN " + MERCHANT_IDS + ") OR id IN (SELECT org_id FROM store_org_info WHERE is_deleted = 0"
            + " AND merchant_id IN " + MERCHANT_IDS + "))</script>")
    Integer updateMerchantAndStoreStatus(@Param("merchantIds") List<Long> merchantIds, @Param("status") Integer status);

    /** The merchants of merchantIds that match the list filters, for the export. */
    @Select("<script>SELECT id AS merchant_id, org_code AS merchant_code, org_name AS merchant_name, merchant_type FROM org_info"
            + " WHERE is_deleted = 0 AND <choose><when test='merchantIds == null or merchantIds.isEmpty()'>1 = 0</when>"
            + "<otherwise>id IN " + MERCHANT_IDS + "</otherwise></choose>"
            + "<if test='orgType != null and orgType != \"\"'> AND org_type = #{orgType}</if>"
            + "<if test='orgCode != null and orgCode != \"\"'> AND org_code = #{orgCode}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='merchantType != null and merchantType != \"\"'> AND merchant_type = #{merchantType}</if>"
            + "<if test='businessStatus != null and businessStatus != \"\"'> AND business_status = #{businessStatus}</if>"
            + "<if test='auditStatus != null and auditStatus != \"\"'> AND audit_status = #{auditStatus}</if>"
            + "<if test='createTimeStart != null and createTimeStart != \"\"'> AND create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null and createTimeEnd != \"\"'> AND create_time &lt;= CONCAT(#{createTimeEnd}, ' 23:59:59')</if>"
            + "<if test='companyId != null'> AND company_id = #{companyId}</if>"
            + " ORDER BY id</script>")
    List<MerchantOrgOutDTO> queryMerchantExportList(RegisterMerchantVo vo);

    /** Merchants in the given departments and every department under them. */
    @Select("<script>WITH RECURSIVE tree(id) AS (SELECT id FROM u_department WHERE id IN " + DEPARTMENT_IDS
            + " UNION SELECT c.id FROM u_department c JOIN tree t ON c.parent_id = t.id WHERE c.is_deleted = 0)"
            + " SELECT d.id AS department_id, o.id AS merchant_id, o.org_code AS merchant_code, o.org_name AS merchant_name"
            + " FROM u_department d JOIN org_info o ON o.id = d.entity_id WHERE d.entity_type = 1 AND d.is_deleted = 0 AND o.is_deleted = 0"
            + " AND d.id IN (SELECT id FROM tree) ORDER BY o.id</script>")
    List<QueryMerchantsByDepartmentIdResponse> getDepartmentRelatedMerchants(@Param("departments") List<UDepartmentPO> departments);

    /**
     * DEPARTMENT_IDS seeds the recursive tree with the given department ids, taken as given. A
     * child is followed only when it is not deleted, so everything below a deleted department is
     * cut off. Only departments with entity_type 1 reach the result, each joined to its org
     * through entity_id. Interface constants may be used in annotations above their declaration.
     */
    String DEPARTMENT_IDS = "<foreach collection='departments' item='d' open='(' separator=',' close=')'>#{d.id}</foreach>";

    /** An IN list of the ids / merchantIds / codes parameter; no values match nothing. */
    String IDS = "<choose><when test='ids == null or ids.isEmpty()'>(NULL)</when>"
            + "<otherwise><foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></otherwise></choose>";

    /**
     * MERCHANT_IDS renders a null or empty merchantIds as (NULL), matching nothing, and [3, 5] as
     * (3, 5). With [3, 5], updateMerchantAndStoreStatus sets is_available on merchants 3 and 5 and
     * on every store whose merchant_id is 3 or 5. It returns the count of org_info rows changed,
     * and with no ids nothing changes. queryMerchantExportList adds 1 = 0 for the empty case and
     * pads createTimeEnd with 23:59:59, so a day-only end covers that whole day.
     * queryRegisterMerchantInfo compares createTimeEnd as passed and accepts any org type.
     */
    String MERCHANT_IDS = "<choose><when test='merchantIds == null or merchantIds.isEmpty()'>(NULL)</when>"
            + "<otherwise><foreach collection='merchantIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></otherwise></choose>";

    /**
     * CODES works the same way for the codes parameter: null or empty gives (NULL) and no rows.
     * listOrgInfoByCodes returns orgs of any type, while the query below keeps merchants only.
     */
    String CODES = "<choose><when test='codes == null or codes.isEmpty()'>(NULL)</when>"
            + "<otherwise><foreach collection='codes' item='c' open='(' separator=',' close=')'>#{c}</foreach></otherwise></choose>";

    /**
     * Returns every merchant, narrowed to one company only when companyId is set; no other field
     * of the input is read.
     */
    @Select("<script>SELECT id AS merchant_id, org_code AS merchant_code, org_name AS merchant_name, merchant_type, price_strategy"
            + " FROM org_info WHERE org_type = '1' AND is_deleted = 0<if test='companyId != null'> AND company_id = #{companyId}</if>"
            + " ORDER BY id</script>")
    List<MerchantOrgOutDTO> queryMerchantOrgInfo(MerchantOrgInDTO inDTO);

    /**
     * Null when the id is missing, deleted or not a merchant; the id comes back under org_id.
     */
    @Select("SELECT id AS org_id, org_code, org_name, merchant_type, price_strategy, contact_name, mobile_no, contact_province_code,"
            + " contact_city_code, contact_region_code, contact_detail_address, longitude, latitude, logo_url, contact_information,"
            + " main_part_type, medical_insurance_status"
            + " FROM org_info WHERE id = #{orgId} AND org_type = '1' AND is_deleted = 0")
    MerchantOrgBaseInfoResultVO getMerchantBaseInfo(Long orgId);

    /**
     * Fills only org_id and control_set; every other field of the result stays null.
     */
    @Select("SELECT id AS org_id, control_set FROM org_info WHERE id = #{orgId} AND org_type = '1' AND is_deleted = 0")
    MerchantOrgBaseInfoResultVO getControlSet(Long orgId);

    /**
     * Returns the coordinates alone, under the same merchant and not-deleted checks, or null
     * otherwise.
     */
    @Select("SELECT id AS org_id, longitude, latitude FROM org_info WHERE id = #{orgId} AND org_type = '1' AND is_deleted = 0")
    MerchantOrgGpsInfoResultVO getGpsInfo(Long orgId);

    /** Organisations of any type with the codes given. */
    @Select("<script>SELECT id AS org_id, org_code, org_name, org_type FROM org_info WHERE is_deleted = 0 AND org_code IN " + CODES
            + " ORDER BY id</script>")
    List<MerchantGetOrgInfoByCodeResponse> listOrgInfoByCodes(@Param("codes") List<String> codes);

    /**
     * Codes of non-merchants or of nothing are dropped, so the list can be shorter than the input.
     * Rows follow id order, not input order, and a repeated code still yields its row once.
     */
    @Select("<script>SELECT id AS org_id, org_code, org_name FROM org_info WHERE org_type = '1' AND is_deleted = 0 AND org_code IN " + CODES
            + " ORDER BY id</script>")
    List<MerchantGetInfoByCodeResponse> listMerchantsByCodes(@Param("codes") List<String> codes);

    /**
     * IDS renders the id list; unknown or non-merchant ids are left out, and the rest come back in
     * id order rather than input order.
     */
    @Select("<script>SELECT id AS merchant_id, org_code AS merchant_code, org_name AS merchant_name FROM org_info"
            + " WHERE org_type = '1' AND is_deleted = 0 AND id IN " + IDS + " ORDER BY id</script>")
    List<AuthMerchantOutDTO> listMerchantsByIds(@Param("ids") List<Long> ids);

    /** Registered organisations (any type) among the ids given, with the filters that are set. */
    @Select("<script>SELECT id, id AS org_id, org_code, org_name, org_type, third_org_code, merchant_type, merchant_org_type, price_strategy,"
            + " audit_status, business_status, company_id FROM org_info WHERE is_deleted = 0 AND id IN "
            + MERCHANT_IDS
            + "<if test='companyId != null'> AND company_id = #{companyId}</if>"
            + "<if test='orgType != null and orgType != \"\"'> AND org_type = #{orgType}</if>"
            + "<if test='orgCode != null and orgCode != \"\"'> AND org_code = #{orgCode}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='merchantType != null and merchantType != \"\"'> AND merchant_type = #{merchantType}</if>"
            + "<if test='auditStatus != null and auditStatus != \"\"'> AND audit_status = #{auditStatus}</if>"
            + "<if test='businessStatus != null and businessStatus != \"\"'> AND business_status = #{businessStatus}</if>"
            + "<if test='createTimeStart != null and createTimeStart != \"\"'> AND create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null and createTimeEnd != \"\"'> AND create_time &lt;= #{createTimeEnd}</if>"
            + " ORDER BY id DESC</script>")
    List<RegisterMerchantVo> queryRegisterMerchantInfo(RegisterMerchantVo vo);

    /** Stores (shops) with the merchant, store, channel and company given, where set. */
    @Select("<script>SELECT s.org_id AS shop_id, o.org_code AS shop_code, o.org_name AS shop_name, s.merchant_id, o.company_id"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND o.is_deleted = 0"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='shopId != null'> AND s.org_id = #{shopId}</if>"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='channelCode != null'> AND EXISTS (SELECT 1 FROM org_channel c WHERE c.org_id = s.org_id"
            + " AND c.channel_code = #{channelCode} AND c.is_deleted = 0)</if> ORDER BY s.org_id</script>")
    List<MerchantOrgShopResultVO> listShops(@Param("merchantId") Long merchantId, @Param("shopId") Long shopId,
                                            @Param("channelCode") String channelCode, @Param("companyId") Long companyId);
}
