/*
 * Exposes channel and domain lookups over HTTP and wraps each ChannelManage or DomainManage result
 * in BasicResult.success. Each endpoint scopes its query in one of three ways. One uses the
 * signed-in employee's authorized channel codes. Some use a company id, read from DomainContainer
 * or SystemContext depending on the endpoint. The rest pass the request body through as the query.
 */
package com.calvatro.user.web;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.common.utils.I18nUtil;
import com.calvatro.user.business.manage.ChannelManage;
import com.calvatro.user.business.manage.DomainManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.input.ChannelInDTO;
import com.calvatro.user.model.dto.output.DomainInfoOutDTO;
import com.calvatro.user.model.po.ChannelPO;
import com.calvatro.user.model.vo.ChannelVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 渠道
 */
@RestController
public class ChannelAction {

    @Autowired
    private ChannelManage channelManage;

    @Autowired
    private DomainManage domainManage;

    @ApiOperation(value = "获取渠道列表")
    @RequestMapping(value = "/api/channel/queryChannelMap")
    public Object queryChannel() {
        ChannelInDTO channelInDTO = new ChannelInDTO();
        // Collecting into a set removes duplicate authorized channel codes before they become the
        // list filter for the channel query.
        Set<String> setCodes = EmployeeContainer.getChannelInfo().getAuthChannelList().stream().map(ChannelInfoOutDTO::getChannelCode).collect(Collectors.toSet());
        // With no authorized codes the manager is never called and an empty map is returned, so
        // the response shape stays the same either way.
        if (CollectionUtils.isNotEmpty(setCodes)){
            List<String> channelCodes = new ArrayList<>(setCodes);
            channelInDTO.setChannelCodes(channelCodes);
            Map<String, ChannelVO> channelMap = channelManage.queryChannelList(channelInDTO);
            for (ChannelVO value : channelMap.values()) {
                // Each channel name and channel type name is replaced in place with the result of
                // I18nUtil.getI18nMessage, so the map's values are localized before the map is
                // wrapped.
                value.setChannelName(I18nUtil.getI18nMessage(value.getChannelName()));
                value.setChannelTypeName(I18nUtil.getI18nMessage(value.getChannelTypeName()));
            }
            return BasicResult.success(channelMap);
        }else {
            Map<String, ChannelVO> channelMap=new HashMap<>();
            return BasicResult.success(channelMap);
        }

    }

    @RequestMapping("/channel/queryChannelMap")
    @ResponseBody
    public Object queryChannelMap() {
        // The company id comes from DomainContainer here, whereas queryAllChannelSchema reads it
        // from SystemContext.
        Long companyId = DomainContainer.getCompanyId();
        Map<String, Object> channelMap = channelManage.queryChannelMap(companyId);
        return BasicResult.success(channelMap);
    }

    @ApiOperation(value = "获取所有domainInfo数据")
    @PostMapping(value = "/api/channel/queryAllChannelSchema")
    public Object queryAllChannelSchema() {
        // Every domain info entry returned for this company id is sent back unfiltered as a list.
        Long companyId = SystemContext.getCompanyId();
        List<DomainInfoOutDTO> domainInfoOutDTO = domainManage.getDomainInfoList(companyId);
        return BasicResult.success(domainInfoOutDTO);
    }


    @PostMapping("/channel/queryChannelPage")
    public BasicResult<PageResult<ChannelPO>> queryChannelPage(@RequestBody ChannelPO channelPO) {
        // The request body is used as the paging query as received; this method applies no company
        // or channel scoping of its own.
        PageResult<ChannelPO> pageResult = channelManage.queryChannelPage(channelPO);
        return BasicResult.success(pageResult);
    }

    @ApiOperation(value = "获取某一个渠道配置开关下的渠道列表")
    @RequestMapping("/api/channel/queryChannelConfig")
    public Object queryChannelConfig(@RequestBody  String key){

        // The whole request body string is taken as the config key and passed to
        // queryChannelConfig unchanged.
        return BasicResult.success(channelManage.queryChannelConfig(key));

    }

}
