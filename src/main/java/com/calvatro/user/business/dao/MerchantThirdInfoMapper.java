/*
 * Reads and writes merchant rows in org_info, which are the rows with org_type '1', matched by a
 * code from another system. countMerchantByThirdOrgCode and updateMerchant see only rows with
 * is_deleted 0. Rows made by addMerchant start live and available. updateMerchant binds the DTO
 * directly and sets only its non-null fields, so a null never clears a column. It always refreshes
 * update_time, so a DTO with every field null still touches the row. It matches on merchantId, and
 * a deleted or unknown id changes 0 rows.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.MerchantThirdInfoInDTO;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * Merchants (org_info rows of org type 1) added and updated by other systems.
 */
@Mapper
public interface MerchantThirdInfoMapper {

    /**
     * The code is compared as a string, and only live rows with org_type '1' count. A null
     * argument renders third_org_code = NULL, which SQL never treats as true, so the result is
     * then 0.
     */
    @Select("SELECT COUNT(*) FROM org_info WHERE third_org_code = #{thirdOrgCode} AND org_type = '1' AND is_deleted = 0")
    int countMerchantByThirdOrgCode(String thirdOrgCode);

    /**
     * The row id is taken from the DTO's merchantId rather than generated here, so the caller must
     * supply one that is not yet used. orgCode and companyId come from separate parameters, and
     * the DTO is bound as "d". org_type, is_available and is_deleted are fixed to '1', 1 and 0, so
     * the new row is at once visible to the count and update queries.
     */
    @Insert("INSERT INTO org_info (id, company_id, org_code, org_name, org_type, third_org_code, third_org_type, system_source,"
            + " business_type, merchant_type, business_status, data_source, main_data_id, main_part_type, medical_insurance_status,"
            + " contact_name, mobile_no, contact_province_code, contact_city_code, contact_region_code, contact_detail_address,"
            + " longitude, latitude, is_available, is_deleted, create_time) VALUES (#{d.merchantId}, #{companyId}, #{orgCode},"
            + " #{d.orgName}, '1', #{d.thirdOrgCode}, #{d.thirdOrgType}, #{d.systemSource}, #{d.businessType}, #{d.merchantType},"
            + " #{d.businessStatus}, #{d.dataSource}, #{d.mainDataId}, #{d.mainPartType}, #{d.medicalInsuranceStatus},"
            + " #{d.contactName}, #{d.mobileNo}, #{d.contactProvinceCode}, #{d.contactCityCode}, #{d.contactRegionCode},"
            + " #{d.contactDetailAddress}, #{d.longitude}, #{d.latitude}, 1, 0, CURRENT_TIMESTAMP)")
    int addMerchant(@Param("d") MerchantThirdInfoInDTO dto, @Param("orgCode") String orgCode, @Param("companyId") Long companyId);

    /** Writes the fields that are given. */
    @Update("<script>UPDATE org_info <set>"
            + "<if test='orgName != null'>org_name = #{orgName},</if>"
            + "<if test='thirdOrgCode != null'>third_org_code = #{thirdOrgCode},</if>"
            + "<if test='thirdOrgType != null'>third_org_type = #{thirdOrgType},</if>"
            + "<if test='systemSource != null'>system_source = #{systemSource},</if>"
            + "<if test='businessType != null'>business_type = #{businessType},</if>"
            + "<if test='merchantType != null'>merchant_type = #{merchantType},</if>"
            + "<if test='businessStatus != null'>business_status = #{businessStatus},</if>"
            + "<if test='dataSource != null'>data_source = #{dataSource},</if>"
            + "<if test='mainDataId != null'>main_data_id = #{mainDataId},</if>"
            + "<if test='mainPartType != null'>main_part_type = #{mainPartType},</if>"
            + "<if test='medicalInsuranceStatus != null'>medical_insurance_status = #{medicalInsuranceStatus},</if>"
            + "<if test='contactName != null'>contact_name = #{contactName},</if>"
            + "<if test='mobileNo != null'>mobile_no = #{mobileNo},</if>"
            + "<if test='contactProvinceCode != null'>contact_province_code = #{contactProvinceCode},</if>"
            + "<if test='contactCityCode != null'>contact_city_code = #{contactCityCode},</if>"
            + "<if test='contactRegionCode != null'>contact_region_code = #{contactRegionCode},</if>"
            + "<if test='contactDetailAddress != null'>contact_detail_address = #{contactDetailAddress},</if>"
            + "<if test='longitude != null'>longitude = #{longitude},</if>"
            + "<if test='latitude != null'>latitude = #{latitude},</if>"
            + "update_time = CURRENT_TIMESTAMP</set> WHERE id = #{merchantId} AND is_deleted = 0</script>")
    int updateMerchant(MerchantThirdInfoInDTO dto);
}
