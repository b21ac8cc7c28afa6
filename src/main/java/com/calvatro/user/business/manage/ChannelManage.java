/*
 * Reads channel rows for lookups and paging. A config key's code list selects channels; a code
 * list is turned into a code-to-name/type map; a company's channels become a code-to-name map; and
 * a filtered, paged channel list is returned. Every query skips soft-deleted channels and sorts by
 * id.
 */
package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.code.Code;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.user.business.dao.ChannelMapper;
import com.calvatro.user.model.dto.input.ChannelInDTO;
import com.calvatro.user.model.po.ChannelPO;
import com.calvatro.user.model.vo.ChannelVO;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ChannelManage {

    @Resource
    private ChannelMapper channelMapper;

    @Resource
    private ConfigManager configManager;

    /**
     * 渠道配置开关 key (config.codes.key) 下的渠道列表
     */
    public Object queryChannelConfig(String key) {
        // The codes configured under the key become an IN filter. The Q constructor's field names
        // limit the select to those four columns.
        List<String> codes = configManager.list(key).stream().map(Code::getCode).collect(Collectors.toList());
        return channelMapper.list(new Q<ChannelPO>("id", "channelCode", "channelName", "channelTypeName")
                .in("channelCode", codes).eq("isDeleted", 0).asc("id"));
    }

    /**
     * 渠道编码 -> 渠道
     */
    public Map<String, ChannelVO> queryChannelList(ChannelInDTO inDTO) {
        Map<String, ChannelVO> map = new LinkedHashMap<>();
        // LinkedHashMap keeps the id order of the query. If two rows share a channel code, the
        // later row's name and type overwrite the earlier value, but the key keeps its first
        // position.
        for (ChannelPO po : channelMapper.list(new Q<ChannelPO>().in("channelCode", inDTO.getChannelCodes()).eq("isDeleted", 0).asc("id"))) {
            ChannelVO vo = new ChannelVO();
            vo.setChannelName(po.getChannelName());
            vo.setChannelTypeName(po.getChannelTypeName());
            map.put(po.getChannelCode(), vo);
        }
        return map;
    }

    /**
     * 公司的渠道编码 -> 渠道名称
     */
    public Map<String, Object> queryChannelMap(Long companyId) {
        Map<String, Object> map = new LinkedHashMap<>();
        // This follows the same rule as queryChannelList: the map is in id order, and for a
        // repeated code the last row's name wins.
        for (ChannelPO po : channelMapper.list(new Q<ChannelPO>().eq("companyId", companyId).eq("isDeleted", 0).asc("id"))) {
            map.put(po.getChannelCode(), po.getChannelName());
        }
        return map;
    }

    /**
     * 渠道分页, 按渠道编码、名称(模糊)过滤; 默认第1页, 每页10条
     */
    public PageResult<ChannelPO> queryChannelPage(ChannelPO po) {
        Q<ChannelPO> q = new Q<ChannelPO>().eq("isDeleted", 0);
        if (StringUtils.isNotBlank(po.getChannelCode())) {
            q.eq("channelCode", po.getChannelCode());
        }
        if (StringUtils.isNotBlank(po.getChannelName())) {
            q.like("channelName", po.getChannelName());
        }
        // Null paging fields fall back to defaults. For example, currentPage null and itemsPerPage
        // null give page 1 with 10 rows. startPage pages only the query issued next, on the
        // following line.
        PageHelper.startPage(po.getCurrentPage() == null ? 1 : po.getCurrentPage(), po.getItemsPerPage() == null ? 10 : po.getItemsPerPage());
        Page<ChannelPO> page = (Page<ChannelPO>) channelMapper.list(q.asc("id"));
        // The Page object is itself the list of rows, so it is passed directly together with its
        // total.
        return new PageResult<>(page, (int) page.getTotal());
    }
}
