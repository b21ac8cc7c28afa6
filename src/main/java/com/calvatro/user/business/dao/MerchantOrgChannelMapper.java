package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.OrgChannelPO;
import com.calvatro.user.model.vo.MerchantOrgChannelResultVO;
import com.calvatro.user.model.vo.OrgChannelAuditDetailResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 组织的渠道 (org_channel)
 */
@Mapper
public interface MerchantOrgChannelMapper extends BaseMapper<OrgChannelPO> {

    /**
     * 平台的每个渠道及组织在该渠道的开通状态 (没有记录即未开通 0), status 为空时不过滤
     */
    @Select("<script>SELECT oc.id, c.channel_code, c.channel_name, COALESCE(oc.status, '0') AS status, oc.audit_status"
            + " FROM channel c LEFT JOIN org_channel oc ON oc.channel_code = c.channel_code AND oc.org_id = #{orgId} AND oc.is_deleted = 0"
            + " WHERE c.is_deleted = 0"
            + "<if test='status != null and status != \"\"'> AND COALESCE(oc.status, '0') = #{status}</if>"
            + " ORDER BY c.id</script>")
    List<MerchantOrgChannelResultVO> listOrgChannels(@Param("orgId") Long orgId, @Param("status") String status);

    /**
     * 组织需审核的渠道申请
     */
    @Select("SELECT oc.id, oc.org_id, oc.channel_code, c.channel_name, oc.status, oc.audit_status"
            + " FROM org_channel oc LEFT JOIN channel c ON c.channel_code = oc.channel_code AND c.is_deleted = 0"
            + " WHERE oc.org_id = #{orgId} AND oc.audit_status IS NOT NULL AND oc.is_deleted = 0 ORDER BY oc.id")
    List<OrgChannelAuditDetailResultVO> listAuditChannels(@Param("orgId") Long orgId);
}
