/*
 * Lists the channel codes and statuses of merchants. The join to org_info keeps only live channels
 * of live orgs of type '1'.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.MerchantChannelInfoInDTO;
import com.calvatro.user.model.dto.MerchantChannelInfoOutDTO;
import com.calvatro.user.model.po.OrgChannelPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * In listMerchantChannelInfo, a null companyId spans every company, and an empty merchantIds list
 * adds no filter. The IN list text comes from MerchantOrgInfoMapper.MERCHANT_IDS, so a change
 * there also changes this query.
 */
@Mapper
public interface OrgChannelMapper extends BaseMapper<OrgChannelPO> {

    /** The channels of the company's merchants, of the merchants given when there are any. */
    @Select("<script>SELECT c.org_id AS merchant_id, c.channel_code, c.status FROM org_channel c JOIN org_info o ON o.id = c.org_id"
            + " WHERE c.is_deleted = 0 AND o.is_deleted = 0 AND o.org_type = '1'"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if>"
            + "<if test='merchantIds != null and merchantIds.size() > 0'> AND c.org_id IN " + MerchantOrgInfoMapper.MERCHANT_IDS + "</if>"
            + " ORDER BY c.org_id, c.id</script>")
    List<MerchantChannelInfoOutDTO> listMerchantChannelInfo(MerchantChannelInfoInDTO inDTO);
}
