/*
 * Maps ChannelPO through BaseMapper and adds one query listing the channels that several
 * organisations have opened.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.ChannelPO;
import com.calvatro.user.model.vo.MerchantOrgChannelResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * querySysChannelByOrgIds keeps only org_channel rows with status '1' (compared as a string) whose
 * channel row exists and is not deleted, because of the inner join. Rows come grouped by org_id
 * and, within one org, in channel id order, so callers can fold them per organisation.
 */
@Mapper
public interface ChannelMapper extends BaseMapper<ChannelPO> {

    /**
     * 组织(商家)开通的渠道: status 1
     */
    @Select("<script>SELECT oc.id, oc.org_id, oc.channel_code, c.channel_name, oc.status, oc.audit_status"
            + " FROM org_channel oc JOIN channel c ON c.channel_code = oc.channel_code AND c.is_deleted = 0"
            + " WHERE oc.is_deleted = 0 AND oc.status = '1' AND oc.org_id IN"
            + " <foreach collection='orgIds' item='id' open='(' separator=',' close=')'>#{id}</foreach>"
            + " ORDER BY oc.org_id, c.id</script>")
    List<MerchantOrgChannelResultVO> querySysChannelByOrgIds(@Param("orgIds") List<Long> orgIds);
}
