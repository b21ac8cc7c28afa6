/*
 * saveMerchantApply creates an application with an applyId and status supplied by the caller, and
 * updateMerchantApplyStatus moves it to a new status. The list, count and get queries read only
 * live rows. queryMerchantApplyList and countMerchantApply share APPLY_FILTER, so they select the
 * same rows, except that the list also filters on applyStatus. In countMerchantApply, COALESCE
 * turns the NULL sums of an empty match into 0, so every count reads 0 rather than null.
 * saveMerchantApplySyncLog stores the request and response text of one exchange.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.vo.RegisterMerchantApplyCountVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplySyncLogVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Merchant master-data applications (table register_merchant_apply) and the log of the master-data system's calls.
 */
@Mapper
public interface RegisterMerchantMapper {

    /**
     * Starts at FROM and ends inside the WHERE, so callers append their own conditions and ORDER
     * BY. Each filter applies only when its value is non-null, and for strings also non-empty.
     * Both time bounds are inclusive, and the bound strings are compared with create_time as
     * given. The > and < signs are escaped because the script is XML.
     */
    String APPLY_FILTER = " FROM register_merchant_apply WHERE is_deleted = 0"
            + "<if test='applyId != null'> AND apply_id = #{applyId}</if>"
            + "<if test='companyId != null'> AND company_id = #{companyId}</if>"
            + "<if test='applyType != null'> AND apply_type = #{applyType}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='applyTimeBegin != null and applyTimeBegin != \"\"'> AND create_time &gt;= #{applyTimeBegin}</if>"
            + "<if test='applyTimeEnd != null and applyTimeEnd != \"\"'> AND create_time &lt;= #{applyTimeEnd}</if>";

    /** In a transaction of its own, so that a call that fails and rolls back is still logged. */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @Insert("INSERT INTO register_merchant_apply_sync_log (request_url, request_data, response_data, create_username,"
            + " update_username, create_time) VALUES (#{requestUrl}, #{requestData}, #{responseData}, #{createUsername},"
            + " #{updateUsername}, CURRENT_TIMESTAMP)")
    int saveMerchantApplySyncLog(RegisterMerchantApplySyncLogVo vo);

    /**
     * Writes status and reject reason even when they are null. main_data_id keeps its stored value
     * when the new one is null. The row is matched on apply_id alone, so a deleted application is
     * updated as well.
     */
    @Update("UPDATE register_merchant_apply SET apply_status = #{applyStatus}, reject_reason = #{rejectReason},"
            + " main_data_id = COALESCE(#{mainDataId}, main_data_id), update_time = CURRENT_TIMESTAMP WHERE apply_id = #{applyId}")
    int updateMerchantApplyStatus(RegisterMerchantApplyVo vo);

    /**
     * The aliases add apply_user_id and apply_time, taken from the creator id and the creation
     * time, next to every table column. The newest applications come first, and apply_id breaks
     * ties.
     */
    @Select("<script>SELECT *, create_userid AS apply_user_id, create_time AS apply_time" + APPLY_FILTER
            + "<if test='applyStatus != null'> AND apply_status = #{applyStatus}</if> ORDER BY create_time DESC, apply_id DESC</script>")
    List<RegisterMerchantApplyListVo> queryMerchantApplyList(RegisterMerchantApplyQueryVo vo);

    /** Counts by state under the same filters, whatever state is asked for. */
    @Select("<script>SELECT COUNT(*) AS total_num, COALESCE(SUM(CASE WHEN apply_status = 1 THEN 1 ELSE 0 END), 0) AS auditing_num,"
            + " COALESCE(SUM(CASE WHEN apply_status = 2 THEN 1 ELSE 0 END), 0) AS pass_num,"
            + " COALESCE(SUM(CASE WHEN apply_status = 3 THEN 1 ELSE 0 END), 0) AS reject_num" + APPLY_FILTER + "</script>")
    RegisterMerchantApplyCountVo countMerchantApply(RegisterMerchantApplyQueryVo vo);

    /**
     * Returns null when no live application has this id.
     */
    @Select("SELECT * FROM register_merchant_apply WHERE apply_id = #{applyId} AND is_deleted = 0")
    RegisterMerchantApplyVo getMerchantApply(Long applyId);

    /**
     * The caller supplies apply_id, status and is_deleted. Only create_time is set here, and the
     * update columns are left unset.
     */
    @Insert("INSERT INTO register_merchant_apply (apply_id, apply_type, apply_status, org_id, enterprise_id, company_id,"
            + " data_source, main_data_id, org_name, main_part_type, medical_insurance_status, contact_name, contact_mobile_no,"
            + " contact_province_code, contact_city_code, contact_region_code, contact_detail_address, longitude, latitude,"
            + " business_certificate_no, drug_business_licence, pre_merchant_info_obj, is_deleted, create_userid, create_username,"
            + " create_time) VALUES (#{applyId}, #{applyType}, #{applyStatus}, #{orgId}, #{enterpriseId}, #{companyId},"
            + " #{dataSource}, #{mainDataId}, #{orgName}, #{mainPartType}, #{medicalInsuranceStatus}, #{contactName},"
            + " #{contactMobileNo}, #{contactProvinceCode}, #{contactCityCode}, #{contactRegionCode}, #{contactDetailAddress},"
            + " #{longitude}, #{latitude}, #{businessCertificateNo}, #{drugBusinessLicence}, #{preMerchantInfoObj},"
            + " #{isDeleted}, #{createUserid}, #{createUsername}, CURRENT_TIMESTAMP)")
    int saveMerchantApply(RegisterMerchantApplyVo vo);

}
