package com.calvatro.user.business.dao;

import com.calvatro.user.model.vo.DistributionOrgInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Customers (distributors, dealers, franchisees, suppliers): org_info rows with their merchant (parent_id) and main contact.
 */
@Mapper
public interface DistributionOrgInfoMapper {

    /** Every filter left null is not applied; an empty id list matches nothing. */
    @Select("<script>SELECT o.id, o.org_code, o.org_name, o.org_type, o.parent_id AS merchant_id, m.org_code AS merchant_code,"
            + " m.org_name AS merchant_name, o.is_available, o.data_source, c.name AS contact_name, c.mobile_no"
            + " FROM org_info o LEFT JOIN org_info m ON m.id = o.parent_id"
            + " LEFT JOIN org_contacts c ON c.org_id = o.id AND c.is_main = 1 AND c.is_deleted = 0"
            + " WHERE o.is_deleted = 0"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='orgTypes != null'> AND o.org_type IN ('-1'<foreach collection='orgTypes' item='t'>, #{t}</foreach>)</if>"
            + "<if test='merchantIds != null'> AND o.parent_id IN (-1<foreach collection='merchantIds' item='i'>, #{i}</foreach>)</if>"
            + "<if test='ids != null'> AND o.id IN (-1<foreach collection='ids' item='i'>, #{i}</foreach>)</if>"
            + "<if test='orgCode != null'> AND o.org_code = #{orgCode}</if>"
            + " ORDER BY o.id DESC</script>")
    List<DistributionOrgInfoVO> listCustomers(@Param("companyId") Long companyId, @Param("orgTypes") List<String> orgTypes,
            @Param("merchantIds") List<Long> merchantIds, @Param("ids") List<Long> ids, @Param("orgCode") String orgCode);
}
