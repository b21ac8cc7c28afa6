/*
 * Reads enterprise organisations and how much hangs under each. listEnterprise joins
 * enterprise_org_info to org_info with optional filters. The two count queries take enterprise org
 * ids and return one id/count pair per enterprise. One counts child enterprises through
 * parent_enterprise_id; the other counts merchant departments (entity_type 1) directly under the
 * enterprise's department (entity_type 4).
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.EnterpriseInDTO;
import com.calvatro.user.model.vo.EnterpriseVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * IN_ORG_IDS always starts with NULL, so an empty orgIds renders IN (NULL), which matches no row,
 * and [7, 9] renders IN (NULL, 7, 9). Both count queries group by enterprise, so an enterprise
 * with nothing under it gets no row rather than a zero row, and a missing id means a count of 0.
 * Only direct children are counted, not deeper levels.
 */
@Mapper
public interface EnterpriseMapper {

    /** NULL keeps the list valid when no id is given. */
    String IN_ORG_IDS = " IN (NULL<foreach collection='orgIds' item='id'>, #{id}</foreach>)";

    /** Per enterprise: the enterprises bound directly under it. */
    @Select("<script>SELECT parent_enterprise_id AS id, COUNT(*) AS rel_org_counts FROM enterprise_org_info"
            + " WHERE is_deleted = 0 AND parent_enterprise_id IS NOT NULL AND parent_enterprise_id" + IN_ORG_IDS
            + " GROUP BY parent_enterprise_id</script>")
    List<EnterpriseVO> getRelEnterpriseCountsByOrgIds(@Param("orgIds") List<Long> orgIds);

    /** Per enterprise: the merchants whose department lies directly under the enterprise's department. */
    @Select("<script>SELECT p.entity_id AS id, COUNT(*) AS rel_org_counts FROM u_department p"
            + " JOIN u_department m ON m.parent_id = p.id AND m.entity_type = 1 AND m.is_deleted = 0"
            + " WHERE p.entity_type = 4 AND p.is_deleted = 0 AND p.entity_id" + IN_ORG_IDS
            + " GROUP BY p.entity_id</script>")
    List<EnterpriseVO> getRelMerchantCountsByOrgIds(@Param("orgIds") List<Long> orgIds);

    /**
     * Each filter applies only when set, and orgName only when non-empty, as a substring match.
     * Both the enterprise row and its org_info row must be undeleted, and rows are ordered by
     * level, then org id.
     */
    @Select("<script>SELECT o.id, o.org_code, o.org_name, e.level, e.parent_enterprise_id, e.business_status, e.contact_name,"
            + " e.contact_mobile_no, e.contact_detail_address, e.longitude, e.latitude"
            + " FROM enterprise_org_info e JOIN org_info o ON o.id = e.org_id WHERE e.is_deleted = 0 AND o.is_deleted = 0"
            + "<if test='orgId != null'> AND o.id = #{orgId}</if>"
            + "<if test='orgName != null and orgName != \"\"'> AND o.org_name LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='parentEnterpriseId != null'> AND e.parent_enterprise_id = #{parentEnterpriseId}</if>"
            + "<if test='level != null'> AND e.level = #{level}</if> ORDER BY e.level, o.id</script>")
    List<EnterpriseVO> listEnterprise(EnterpriseInDTO dto);
}
