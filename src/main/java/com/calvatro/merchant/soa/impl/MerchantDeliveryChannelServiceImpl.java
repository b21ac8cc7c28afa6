/*
 * Exposes merchant delivery-channel management over SOA: list, detail, edit and create. Each
 * method unwraps the InputDTO, and a null wrapper or null data throws NullPointerException.
 * Business-rule failures come back as SoaUtil error results instead. Detail and edit load the
 * channel row by its table id through OrgDeliveryChannelService. They then read or re-sort the
 * org's delivery setting rows through SysNewOrgSettingService.
 */
package com.calvatro.merchant.soa.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.ouser.center.model.dto.SysNewOrgSettingDTO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.ouser.center.model.vo.SysNewOrgSettingVO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.business.manage.OrgDeliveryChannelService;
import com.calvatro.user.business.manage.SysNewOrgSettingService;
import com.calvatro.user.model.po.OrgDeliveryChannelPO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.constant.CommonConstant;
import ody.soa.merchant.MerchantDeliveryChannelService;
import ody.soa.merchant.request.MerchantDeliveryChannelAddRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelQueryByIdRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelQueryRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelUpdateRequest;
import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryByIdResponse;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 商家配送管理服务
 */
@Service("merchantDeliveryChannelService")
@SoaServiceRegister(interfaceClass = MerchantDeliveryChannelService.class)
public class MerchantDeliveryChannelServiceImpl implements MerchantDeliveryChannelService {

    private static final Logger logger = LogUtils.getLogger(MerchantDeliveryChannelServiceImpl.class);

    @Resource
    private OrgDeliveryChannelService orgDeliveryChannelService;

    @Resource
    private SysNewOrgSettingService sysNewOrgSettingService;

    /**
     * 配送管理列表
     */
    @Override
    public OutputDTO<PageResponse<MerchantDeliveryChannelQueryResponse>> queryDeliveryChannelList(InputDTO<MerchantDeliveryChannelQueryRequest> inputDTO) {
        // Puts CommonConstant.COMPANY_ID into SystemContext before any service call, so the
        // queries below run under that company.
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Objects.requireNonNull(inputDTO, "未获取到参数");
        MerchantDeliveryChannelQueryRequest param = inputDTO.getData();
        Objects.requireNonNull(param, "data不能为空");
        // Paging and filtering are left to OrgDeliveryChannelService, and its page is wrapped as a
        // success result.
        PageResponse<MerchantDeliveryChannelQueryResponse> pageResponse = orgDeliveryChannelService.queryDeliveryChannelList(param);
        return SoaUtil.resultSucess(pageResponse);
    }

    /**
     * 配送管理详情
     */
    @Override
    public OutputDTO<MerchantDeliveryChannelQueryByIdResponse> queryDeliveryChannelById(InputDTO<MerchantDeliveryChannelQueryByIdRequest> inputDTO) {
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Objects.requireNonNull(inputDTO, "未获取到参数");
        MerchantDeliveryChannelQueryByIdRequest param = inputDTO.getData();
        Objects.requireNonNull(param, "data不能为空");
        //根据表id获取配送信息
        OrgDeliveryChannelVO orgDeliveryChannelVO = orgDeliveryChannelService.queryOrgDeliveryChannelInfo(param.getId());
        // A missing row gives an error result, not an exception.
        if (orgDeliveryChannelVO == null) {
            return SoaUtil.resultError("资源不存在");
        }
        MerchantDeliveryChannelQueryByIdResponse response = BeanUtils.copyProperties(orgDeliveryChannelVO, MerchantDeliveryChannelQueryByIdResponse.class);
        // The detail response always reports special delivery as 1, whatever was copied from the
        // VO.
        response.setIsSpecialDelivery(1);
        //根据商家ID获取配送方式集合
        List<SysNewOrgSettingVO> list = sysNewOrgSettingService.list(new Q()
                .selects("id", "thirdDeliveryChannelCode", "thirdDeliveryChannelName", "orgChannelSort")
                .eq("orgId", orgDeliveryChannelVO.getOrgId())
                .eq("status", 0).asc("orgChannelSort"));
        response.setDeliverySettingChannelList(BeanUtils.copyList(list, MerchantDeliverySettingChannelVO.class));
        return SoaUtil.resultSucess(response);
    }

    /**
     * 商家配送管理编辑
     **/
    @Override
    public OutputDTO<Long> updateMerchantDeliveryChannel(InputDTO<MerchantDeliveryChannelUpdateRequest> inputDTO) {
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Objects.requireNonNull(inputDTO, "参数异常");
        MerchantDeliveryChannelUpdateRequest param = inputDTO.getData();
        Objects.requireNonNull(param, "参数异常");
        // The id is required, together with at least one of the special-delivery and
        // self-distribution flags. A request that sets only isSelfPickUp or isExpressDelivery is
        // rejected with this error.
        if (param.getId() == null || (param.getIsMerchantSpecialDelivery() == null && param.getSupportSelfDistribution() == null)) {
            return SoaUtil.resultError("必填参数不能为空");
        }
        List<SysNewOrgSettingDTO> settingList = new ArrayList<>();
        // Every sort entry is checked before anything is written. One entry without an id or sort
        // rejects the whole request, and nothing is updated. For example, entries {id 5, sort 1}
        // and {id 6, sort null} return the error, and row 5 is left untouched.
        if (CollectionUtils.isNotEmpty(param.getDeliverySettingChannelList())) {
            for (MerchantDeliverySettingChannelVO merchantDeliverySettingChannelVO : param.getDeliverySettingChannelList()) {
                if (merchantDeliverySettingChannelVO.getId() == null || merchantDeliverySettingChannelVO.getOrgChannelSort() == null) {
                    return SoaUtil.resultError("排序集合 ID或sort不能为空");
                }
                SysNewOrgSettingDTO sysNewOrgSettingDTO = new SysNewOrgSettingDTO();
                sysNewOrgSettingDTO.setId(merchantDeliverySettingChannelVO.getId());
                sysNewOrgSettingDTO.setOrgChannelSort(merchantDeliverySettingChannelVO.getOrgChannelSort());
                settingList.add(sysNewOrgSettingDTO);
            }
        }
        //根据表id获取配送信息
        OrgDeliveryChannelVO orgDeliveryChannelVO = orgDeliveryChannelService.queryOrgDeliveryChannelInfo(param.getId());
        if (orgDeliveryChannelVO == null) {
            return SoaUtil.resultError("资源不存在");
        }
        // Only non-null flags become updated fields, so a flag sent as null leaves its column as
        // it was.
        UF uf = new UF();
        if (null != param.getSupportSelfDistribution()) {
            /**支持自配送：0关闭 1开启*/
            uf.update("supportSelfDistribution", param.getSupportSelfDistribution());
        }
        if (null != param.getIsMerchantSpecialDelivery()) {
            /**   0-关闭 1-开启*/
            uf.update("isMerchantSpecialDelivery", param.getIsMerchantSpecialDelivery());
        }
        if (null != param.getIsSelfPickUp()) {
            /**   0-关闭 1-开启*/
            uf.update("isSelfPickUp", param.getIsSelfPickUp());
        }
        if (null != param.getIsExpressDelivery()) {
            /**   0-关闭 1-开启*/
            uf.update("isExpressDelivery", param.getIsExpressDelivery());
        }
        // Limits the update to the single channel row named by the request id.
        uf.eq("id", param.getId());
        orgDeliveryChannelService.updateFieldsByParamWithTx(uf);
        // The sort values are written after the channel row. Only the orgChannelSort column is
        // touched, and each setting row is matched by its own id.
        if (CollectionUtils.isNotEmpty(settingList)) {
            sysNewOrgSettingService.batchUpdateFieldsByIdWithTx(settingList, "orgChannelSort");
        }
        // Success returns the request's id rather than a count of updated rows.
        return SoaUtil.resultSucess(param.getId());
    }


    /**
     * 创建配送详情
     **/
    @Override
    public OutputDTO<Long> addMerchantDeliveryChannel(InputDTO<MerchantDeliveryChannelAddRequest> inputDTO) {
        Objects.requireNonNull(inputDTO, "未获取到参数");
        MerchantDeliveryChannelAddRequest param = inputDTO.getData();
        Objects.requireNonNull(param, "data不能为空");
        // The org id is required, because the uniqueness check below keys on it.
        if (param.getOrgId() == null) {
            return SoaUtil.resultError("商家ID不能为空");
        }
        // Each org may have only one delivery-channel record. Any existing row for this orgId,
        // found by listing id and orgId, blocks the insert.
        List<OrgDeliveryChannelVO> list = orgDeliveryChannelService.list(new Q().selects("id", "orgId").eq("orgId", param.getOrgId()));
        if (list.size() > 0) {
            return SoaUtil.resultError("该商家已存在配送管理记录");
        }
        // Matching properties are copied from the request onto a new PO, and whatever addWithTx
        // returns becomes the success result's data.
        OrgDeliveryChannelPO orgDeliveryChannelPO = BeanUtils.copyProperties(param, OrgDeliveryChannelPO.class);
        return SoaUtil.resultSucess(orgDeliveryChannelService.addWithTx(orgDeliveryChannelPO));
    }
}
