package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.OrgSalesAreaPO;
import com.calvatro.user.model.vo.SalesAreaOutVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 商家的销售区域 (org_sales_area, 地区见 area)
 */
@Mapper
public interface OrgSalesAreaMapper extends BaseMapper<OrgSalesAreaPO> {

    /**
     * orgIds 为空时查全部
     */
    @Select("<script>SELECT s.id, s.org_id, o.org_name, s.area_code, a.name AS area_name, a.level AS area_level"
            + " FROM org_sales_area s LEFT JOIN org_info o ON o.id = s.org_id LEFT JOIN area a ON a.code = s.area_code"
            + " WHERE s.is_deleted = 0"
            + "<if test='orgIds != null'> AND s.org_id IN <foreach collection='orgIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + " ORDER BY s.org_id, s.area_code</script>")
    List<SalesAreaOutVO> querySalesAreaList(@Param("orgIds") List<Long> orgIds);
}
