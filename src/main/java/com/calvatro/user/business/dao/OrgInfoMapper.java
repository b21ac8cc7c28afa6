/*
 * Reads org_info rows, alone or joined with enterprise data, addresses and channels. It serves
 * lookups by id, filtered listings and finding a store by channel, in addition to the operations
 * BaseMapper gives for OrgInfoPO. ORG_COLUMNS and CERT_EXISTS are SQL fragments used by
 * listOrgInfoMDT and queryOrgInfoByCondition. Both fragments assume org_info is aliased o and
 * enterprise_org_info is aliased e. Every query here that reads org_info skips rows whose
 * is_deleted is not 0.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.model.dto.OrgInfoDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.OrgInfoVO;

import java.util.List;

import ody.soa.merchant.request.OrgQueryRequest;
import ody.soa.merchant.response.OrgDetailResponse;
import ody.soa.merchant.response.OrgPageResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrgInfoMapper extends BaseMapper<OrgInfoPO> {

    /**
     * id is selected twice, as id and as org_id, so the row can fill a property under either name.
     * The IN list text comes from MerchantOrgInfoMapper.IDS.
     */
    @Select("<script>SELECT id, id AS org_id, company_id, org_code, org_name, org_type, contact_information FROM org_info"
            + " WHERE is_deleted = 0 AND id IN " + MerchantOrgInfoMapper.IDS + " ORDER BY id</script>")
    List<OrgInfoVO> queryOrgInfoByIds(OrgInfoDTO dto);

    /**
     * Ends at FROM org_info o with no join, so each query adds its own join of enterprise_org_info
     * as e, which supplies level and parent_org_id. In listOrgInfoMDT, a null or empty dataSources
     * list adds no source filter.
     */
    String ORG_COLUMNS = "SELECT o.id AS org_id, o.org_code, o.org_name, o.org_type, o.is_available, o.data_source,"
            + " e.level, e.parent_enterprise_id AS parent_org_id FROM org_info o";

    /**
     * Left open after c.period_end, so each use appends its own comparison and the closing
     * parenthesis. The < sign is written &lt; because the script block is parsed as XML.
     * listOrgInfoMDT uses this fragment for states 1 to 3. State 3 with certificateExpiredDay 7
     * matches orgs with a certificate ending in the next 7 days. A null or other certificateState
     * adds no certificate filter. States 2 and 3 can both hold for the same org.
     */
    String CERT_EXISTS = " EXISTS (SELECT 1 FROM org_certificate c WHERE c.org_id = o.id AND c.is_deleted = 0 AND c.period_end";

    /** Orgs with an enterprise row. certificateState: 1 none expired, 2 some expired, 3 some ending within certificateExpiredDay days. */
    @Select("<script>" + ORG_COLUMNS + " JOIN enterprise_org_info e ON e.org_id = o.id WHERE o.is_deleted = 0"
            + "<if test='businessStatus != null'> AND e.business_status = #{businessStatus}</if>"
            + "<if test='dataSources != null and dataSources.size() > 0'> AND o.data_source IN"
            + "<foreach collection='dataSources' item='s' open='(' separator=',' close=')'>#{s}</foreach></if>"
            + "<if test='level != null'> AND e.level = #{level}</if>"
            + "<if test='certificateState == 1'> AND NOT" + CERT_EXISTS + " &lt; CURRENT_TIMESTAMP)</if>"
            + "<if test='certificateState == 2'> AND" + CERT_EXISTS + " &lt; CURRENT_TIMESTAMP)</if>"
            + "<if test='certificateState == 3'> AND" + CERT_EXISTS
            + " BETWEEN CURRENT_TIMESTAMP AND TIMESTAMPADD(DAY, #{certificateExpiredDay}, CURRENT_TIMESTAMP))</if>"
            + " ORDER BY o.id DESC</script>")
    List<OrgPageResponse> listOrgInfoMDT(OrgQueryRequest request);

    /**
     * The LEFT JOIN keeps orgs with no enterprise row, whose level and parent id are then NULL.
     * orgIds must be non-empty. With no ORDER BY, row order does not follow the order of orgIds.
     */
    @Select("<script>" + ORG_COLUMNS + " LEFT JOIN enterprise_org_info e ON e.org_id = o.id WHERE o.is_deleted = 0 AND o.id IN"
            + "<foreach collection='orgIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<OrgPageResponse> queryOrgInfoByCondition(@Param("orgIds") List<Long> orgIds);

    /**
     * The subquery picks one address: the live address of type 2 with the smallest id. With no
     * such address, the address columns are NULL. An id that matches no live org gives null.
     */
    @Select("SELECT o.id AS org_id, o.org_code, o.org_name, o.org_type, o.is_available, o.third_org_code, o.data_source,"
            + " e.level, e.parent_enterprise_id AS parent_org_id, a.province_code, a.city_code, a.region_code,"
            + " a.detail_address, a.longitude, a.latitude FROM org_info o"
            + " LEFT JOIN enterprise_org_info e ON e.org_id = o.id"
            + " LEFT JOIN org_address a ON a.id = (SELECT MIN(id) FROM org_address WHERE org_id = o.id AND address_type = 2 AND is_deleted = 0)"
            + " WHERE o.id = #{orgId} AND o.is_deleted = 0")
    OrgDetailResponse getMdtOrgInfoById(Long orgId);

    /** The merchant's store in the given channel (deleted stores excluded, whatever their channel status). */
    @Select("SELECT s.org_id FROM store_org_info s JOIN org_channel c ON c.org_id = s.org_id AND c.is_deleted = 0"
            + " WHERE s.merchant_id = #{merchantId} AND c.channel_code = #{channelCode} AND s.is_deleted = 0 ORDER BY s.org_id LIMIT 1")
    Long getStoreIdByChannel(StoreThirdInfoInDTO dto);

    /**
     * Returns one row per live channel row, so an org in two channels appears twice. orgIds must
     * be non-empty. The org's own deletion flag is not read here.
     */
    @Select("<script>SELECT org_id, channel_code FROM org_channel WHERE is_deleted = 0 AND org_id IN"
            + "<foreach collection='orgIds' item='id' open='(' separator=',' close=')'>#{id}</foreach> ORDER BY id</script>")
    List<ChannelInfoOutDTO> listOrgChannels(@Param("orgIds") List<Long> orgIds);
}
