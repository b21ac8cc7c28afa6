package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.RegisterMerchantVo;

import java.util.List;

import ody.soa.merchant.request.MerchantInfoByChannelRequest;
import ody.soa.merchant.request.model.MerchantNumsVO;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantInfoByChannelResponse;
import ody.soa.merchant.response.QueryMerchantsByDepartmentIdResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MerchantOrgInfoMapper {

    String SUB_AREA = "<choose><when test='level == 1'>contact_province_code</when>"
            + "<when test='level == 2'>contact_city_code</when><otherwise>contact_region_code</otherwise></choose>";

    String IDS = "<foreach collection='merchantIds' item='id' open='(' separator=',' close=')'>#{id}</foreach>";

    @Select("SELECT * FROM store_org_info WHERE org_id = #{storeId} LIMIT 1")
    StoreOrgInfoPO getstore(Long storeId);

    @Select("SELECT id AS org_id FROM org_info WHERE main_data_id = #{mainDataId} AND org_type = '1' AND is_deleted = 0 ORDER BY create_time, id")
    List<MerchantGetInfoByCodeResponse> queryMerchantInfoByMainDataId(String mainDataId);

    default List<MerchantInfoByChannelResponse> getMerchantInfoByChannel(MerchantInfoByChannelRequest request) {
        throw new UnsupportedOperationException("issue 4");
    }

    /** Merchants per province (level 1), per city of the province areaCode (2) or per county of the city areaCode (3). */
    @Select("<script>SELECT " + SUB_AREA + " AS sub_area_code, COUNT(*) AS sub_area_num FROM org_info"
            + " WHERE org_type = '1' AND is_deleted = 0 AND " + SUB_AREA + " IS NOT NULL"
            + "<if test='level == 2'> AND contact_province_code = #{areaCode}</if>"
            + "<if test='level == 3'> AND contact_city_code = #{areaCode}</if>"
            + " GROUP BY " + SUB_AREA + " ORDER BY " + SUB_AREA + "</script>")
    List<MerchantNumsVO> getMerchantNumsByAreaCode(@Param("level") Integer level, @Param("areaCode") Long areaCode);

    /** Sets the status of the merchants and of their stores; answers the number of orgs changed. */
    @Update("<script>UPDATE org_info SET is_available = #{status}, update_time = CURRENT_TIMESTAMP WHERE is_deleted = 0"
            + " AND ((org_type = '1' AND id IN " + IDS + ") OR id IN (SELECT org_id FROM store_org_info WHERE is_deleted = 0"
            + " AND merchant_id IN " + IDS + "))</script>")
    Integer updateMerchantAndStoreStatus(@Param("merchantIds") List<Long> merchantIds, @Param("status") Integer status);

    /** The merchants of merchantIds that match the list filters, for the export. */
    @Select("<script>SELECT id AS merchant_id, org_code AS merchant_code, org_name AS merchant_name, merchant_type FROM org_info"
            + " WHERE is_deleted = 0 AND <choose><when test='merchantIds == null or merchantIds.isEmpty()'>1 = 0</when>"
            + "<otherwise>id IN " + IDS + "</otherwise></choose>"
            + "<if test='orgType != null and orgType != \"\"'> AND org_type = #{orgType}</if>"
            + "<if test='orgCode != null and orgCode != \"\"'> AND org_code = #{orgCode}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='merchantType != null and merchantType != \"\"'> AND merchant_type = #{merchantType}</if>"
            + "<if test='businessStatus != null and businessStatus != \"\"'> AND business_status = #{businessStatus}</if>"
            + " ORDER BY id</script>")
    List<MerchantOrgOutDTO> queryMerchantExportList(RegisterMerchantVo vo);

    default List<QueryMerchantsByDepartmentIdResponse> getDepartmentRelatedMerchants(List<UDepartmentPO> departments) {
        throw new UnsupportedOperationException("issue 4");
    }
}
