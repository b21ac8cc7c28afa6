/*
 * Lists a company's channels (sites) as domain info. Each live channel row of the company, in id
 * order, becomes one DomainInfoOutDTO carrying the company id and the channel's code and name.
 */
package com.calvatro.user.business.manage;

import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.dao.ChannelMapper;
import com.calvatro.user.model.dto.output.DomainInfoOutDTO;
import com.calvatro.user.model.po.ChannelPO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DomainManage {

    @Resource
    private ChannelMapper channelMapper;

    /**
     * 公司的每个渠道 (站点) 一条 domainInfo
     */
    public List<DomainInfoOutDTO> getDomainInfoList(Long companyId) {
        List<DomainInfoOutDTO> list = new ArrayList<>();
        // Soft-deleted channels are skipped. A company with no channels gets an empty list, never
        // null.
        for (ChannelPO po : channelMapper.list(new Q<ChannelPO>().eq("companyId", companyId).eq("isDeleted", 0).asc("id"))) {
            DomainInfoOutDTO dto = new DomainInfoOutDTO();
            dto.setCompanyId(companyId);
            dto.setChannelCode(po.getChannelCode());
            dto.setChannelName(po.getChannelName());
            list.add(dto);
        }
        return list;
    }
}
