/*
 * Serves POST endpoints for the sales channels opened by a merchant organization: API lookups by
 * merchant id, department id or a list of merchant ids, plus back-office listing, status change
 * and single or batch opening. Listing goes through MerchantOrgChannelManage, and the API results
 * are turned into ChannelInfoOutDTO lists by the shared converter. The batch lookup instead reads
 * ChannelMapper directly. Opening channels checks merchant authorization first; batch opening
 * splits the codes by whether OrgChannelAuditConfigService holds a config for them and sends each
 * group to its own manage method.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.BeanUtils;
import com.calvatro.user.business.dao.ChannelMapper;
import com.calvatro.user.business.manage.MerchantOrgChannelManage;
import com.calvatro.user.business.manage.OrgChannelAuditConfigService;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.ChannelInfoInDTO;
import com.calvatro.user.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.model.po.OrgChannelAuditConfigPO;
import com.calvatro.user.model.po.OrgChannelPO;
import com.calvatro.user.model.vo.MerchantOrgChannelAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgChannelResultVO;
import com.calvatro.user.model.vo.MerchantOrgChannelUpdateRequestVO;
import com.calvatro.user.model.vo.OrgChannelAuditDetailResultVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MerchantOrgChannelAction {

    @Resource
    private MerchantOrgChannelManage merchantOrgChannelManage;

    @Resource
    private ChannelMapper channelMapper;


    @Resource
    private OrgChannelAuditConfigService orgChannelAuditConfigService;

    private final Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * API 查询商家开通的渠道列表，获取商家支持的渠道信息
     */
    @ApiOperation("查询商家开通的渠道列表")
    @PostMapping("/api/merchant/getMerchantChannelList")
    public Object getMerchantChannelList(@RequestBody ChannelInfoInDTO channelInfoInDTO) {
        // Throws when merchantId is missing, before anything is logged or queried.
        validateGetChannelListParams(channelInfoInDTO);
        logger.info("【开始调用】查询商家开通的渠道列表 getMerchantChannelList 接口调用成功，参数:" + JSONObject.toJSONString(channelInfoInDTO));

        // The filter PO carries only org id and status, with the API's merchantId used as orgId.
        OrgChannelPO orgChannel = new OrgChannelPO();
        orgChannel.setOrgId(channelInfoInDTO.getMerchantId());
        // A null or whitespace-only status falls back to "1"; for example " " trims to empty and
        // becomes "1". A non-blank status is stored as sent, without trimming.
        if(channelInfoInDTO.getStatus() != null && !"".equals(channelInfoInDTO.getStatus().trim())){
            orgChannel.setStatus(channelInfoInDTO.getStatus());
        }else{
            orgChannel.setStatus("1");
        }

        PageResult<MerchantOrgChannelResultVO> result = merchantOrgChannelManage.queryMerchantOrgChannelList(orgChannel);
        logger.info("【完成调用】查询商家开通的渠道列表 getMerchantChannelList 接口调用完成，返回结果:" + JSONObject.toJSONString(result));

        // Only the list part of the page is converted and returned, so the paging data in result
        // does not reach the caller.
        List<ChannelInfoOutDTO> channelInfoOutList = convertChannelList2OutList(result.getListObj());
        return BasicResult.success(channelInfoOutList);
    }


    @ApiOperation("通过组织id查询商家开通的渠道")
    @PostMapping("/api/merchant/queryMerchantChannelListByDepartmentId")
    public BasicResult queryMerchantChannelListByDepartmentId(@RequestBody ChannelInfoInDTO channelInfoInDTO){
        // Throws when departmentId is missing; merchantId is not required on this path.
        validateQueryChannelListParams(channelInfoInDTO);

        // Unlike the merchant lookup, the whole input DTO is passed through rather than a PO built
        // here.
        List<MerchantOrgChannelResultVO> resultVOList =merchantOrgChannelManage.queryMerchantOrgChannelListByDepartmentId(channelInfoInDTO);
        List<ChannelInfoOutDTO> channelInfoOutList = convertChannelList2OutList(resultVOList);
        return BasicResult.success(channelInfoOutList);
    }


    /**
     * 根据组织id查询渠道信息列表
     */
    @PostMapping("/merchantOrgChannel/queryMerchantOrgChannelByOrgId")
    public Object queryMerchantOrgChannelByOrgId(@RequestBody Long orgId) {
        // No status is set on this filter, unlike getMerchantChannelList, which defaults it to
        // "1".
        OrgChannelPO orgChannel = new OrgChannelPO();
        orgChannel.setOrgId(orgId);
        PageResult<MerchantOrgChannelResultVO> merchantOrgChannelResultPageResult = merchantOrgChannelManage.queryMerchantOrgChannelList(orgChannel);
        return  BasicResult.success(merchantOrgChannelResultPageResult);
    }

    /**
     * 根据组织id查询开通/未开通渠道信息列表
     */
    @PostMapping("/merchantOrgChannel/queryOrgChannels")
    public Object queryOpenChannelByOrgId(@RequestBody MerchantOrgChannelUpdateRequestVO merchantOrgChannelUpdateRequestVO) {
        OrgChannelPO orgChannel = new OrgChannelPO();
        orgChannel.setOrgId(merchantOrgChannelUpdateRequestVO.getOrgId());
        // Status is copied exactly as sent, including null, with no default applied.
        orgChannel.setStatus(merchantOrgChannelUpdateRequestVO.getStatus());

        PageResult<MerchantOrgChannelResultVO> merchantOrgChannelResultPageResult = merchantOrgChannelManage.queryMerchantOrgChannelList(orgChannel);
        return  BasicResult.success(merchantOrgChannelResultPageResult);
    }

    /**
     * 根据渠道信息id开通关闭渠道信息
     */
    @PostMapping("/merchantOrgChannel/updateMerchantOrgChannelStatusById")
    public Object updateMerchantOrgChannelStatusById(@RequestBody MerchantOrgChannelUpdateRequestVO merchantOrgChannelUpdateRequestVO)  {
        merchantOrgChannelManage.updateMerchantOrgChannelStatusByIdWithTx(merchantOrgChannelUpdateRequestVO);
        return BasicResult.success();
    }
    /**
     * 新增组织渠道配置
     */
    @PostMapping("/merchantOrgChannel/addMerchantOrgChannel")
    public Object addMerchantOrgChannel(@RequestBody MerchantOrgChannelAddRequestVO merchantOrgChannelAddRequestVO)  {
        // After the authorization check, the single code is wrapped in a one-element list and sent
        // to the same manage method the batch endpoint uses for codes without an audit config, so
        // no config lookup happens here.
        AuthDetectUtil.detectMerchantAuth(merchantOrgChannelAddRequestVO.getOrgId());
        merchantOrgChannelAddRequestVO.setChannelCodes(Arrays.asList(merchantOrgChannelAddRequestVO.getChannelCode()));
        merchantOrgChannelManage.batchAddMerchantOrgChannelWithTx(merchantOrgChannelAddRequestVO);
        return BasicResult.success();
    }

    /**
     * 批量开通渠道权限
     */
    @PostMapping("/merchantOrgChannel/batchAddMerchantOrgChannel")
    public Object batchAddMerchantOrgChannel(@RequestBody MerchantOrgChannelAddRequestVO merchantOrgChannelAddRequestVO)  {
        // The authorization check runs before the empty-code check below.
        AuthDetectUtil.detectMerchantAuth(merchantOrgChannelAddRequestVO.getOrgId());
        List<String> channelCodes = merchantOrgChannelAddRequestVO.getChannelCodes();
        if(CollectionUtils.isEmpty(merchantOrgChannelAddRequestVO.getChannelCodes())){
            return BasicResult.fail("参数不能为空");
        }
        List<String> noAudit =  new ArrayList<>();
        List<String> audit =  new ArrayList<>();

        // Loads the audit configs whose channel_code is one of the submitted codes.
        List<OrgChannelAuditConfigPO> list = orgChannelAuditConfigService.listPO(new Q("id", "channel_code").in("channel_code",merchantOrgChannelAddRequestVO.getChannelCodes()));
        List<String> codes = new ArrayList<>();
        if (list != null){
            list.forEach(x->codes.add(x.getChannelCode()));
            // Codes with a config go to audit and the rest to noAudit; for example codes [A, B, C]
            // with a config only for A give audit [A] and noAudit [B, C]. Duplicate submitted
            // codes stay in whichever list they land in.
            channelCodes.forEach(x->{
                if (codes.contains(x)){
                    audit.add(x);
                }else {
                    noAudit.add(x);
                }
            });
            MerchantOrgChannelAddRequestVO auditVO = new MerchantOrgChannelAddRequestVO();
            MerchantOrgChannelAddRequestVO noAuditVO = new MerchantOrgChannelAddRequestVO();
            // Both copies start from the full request so the org and other fields carry over, then
            // each one receives only its own code list.
            BeanUtils.copyProperties(merchantOrgChannelAddRequestVO, auditVO);
            BeanUtils.copyProperties(merchantOrgChannelAddRequestVO,noAuditVO);
            auditVO.setChannelCodes(audit);
            noAuditVO.setChannelCodes(noAudit);
            // Each group is sent only when it is non-empty, and the audit group is handled before
            // the no-audit group.
            if (audit.size() > 0) merchantOrgChannelManage.batchAddMerchantOrgChannelWithTxAudit(auditVO);
            if (noAudit.size() > 0) merchantOrgChannelManage.batchAddMerchantOrgChannelWithTx(noAuditVO);
        }else {
            // With a null config list every code takes the no-audit path; an empty config list
            // reaches the same result through the branch above, since no code matches.
            merchantOrgChannelManage.batchAddMerchantOrgChannelWithTx(merchantOrgChannelAddRequestVO);
        }
        return BasicResult.success();
    }

    /**
     * 将渠道List<MerchantOrgChannelResultVO>转换为 List<ChannelInfoOutDTO>
     */
    private List<ChannelInfoOutDTO> convertChannelList2OutList(List<MerchantOrgChannelResultVO> channelResultList) {
        // Returns a non-null list in every case, empty when the input is null or empty, so callers
        // can wrap it in a response without a null check.
        List<ChannelInfoOutDTO> channelInfoOutList = new ArrayList<>();
        if (channelResultList != null && !channelResultList.isEmpty()) {
            for (MerchantOrgChannelResultVO channelResultVO : channelResultList) {
                ChannelInfoOutDTO channelInfoOutDTO = new ChannelInfoOutDTO();
                BeanUtils.copyProperties(channelResultVO, channelInfoOutDTO);
                channelInfoOutList.add(channelInfoOutDTO);
            }
            return channelInfoOutList;
        }
        return channelInfoOutList;
    }


    /**
     * 查询商家渠道参数校验
     */
    private void validateGetChannelListParams(ChannelInfoInDTO channelInfoInDTO) {
        if (channelInfoInDTO.getMerchantId() == null) {
            throw OdyExceptionFactory.allParameterNull("merchantId");
        }
    }

    /**
     * Used only by the department lookup, separate from the merchantId check used by
     * getMerchantChannelList.
     */
    private void validateQueryChannelListParams(ChannelInfoInDTO channelInfoInDTO){
        if (channelInfoInDTO.getDepartmentId() == null){
            throw OdyExceptionFactory.allParameterNull("departmentId");
        }
    }

    @ApiOperation("通过组织id查询商家开通的渠道")
    @PostMapping("/api/merchant/batchQueryMerchantChannelList")
    public BasicResult batchQueryMerchantChannelList(@RequestBody ChannelInfoInDTO channelInfoInDTO){
        // A null or empty id list returns an empty success list without calling the mapper.
        if (CollectionUtils.isEmpty(channelInfoInDTO.getMerchantIdList())){
            return BasicResult.success(new ArrayList<>());
        }
        // Reads straight from ChannelMapper, bypassing both the manage layer and the DTO
        // conversion used by the other API lookups.
        return BasicResult.success(channelMapper.querySysChannelByOrgIds(channelInfoInDTO.getMerchantIdList()));
    }

    @PostMapping("/merchantOrgChannel/queryMerchantOrgChannelByOrgIdAuditList")
    public Object queryMerchantOrgChannelByOrgIdAuditList(@RequestBody Long orgId) {
        // The org id arrives as a bare JSON number body, and the audit detail page is returned
        // without conversion.
        PageResult<OrgChannelAuditDetailResultVO> merchantOrgChannelResultPageResult = merchantOrgChannelManage.queryMerchantOrgChannelByOrgIdAuditList(orgId);
        return  BasicResult.success(merchantOrgChannelResultPageResult);
    }
}
