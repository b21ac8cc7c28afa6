/*
 * Builds delivery rules for merchants and for stores and wraps them in SOA OutputDTO results.
 * merchantRules loads the merchants' delivery-channel rows through OrgDeliveryChannelService.list.
 * To each row it attaches that merchant's non-deleted settings with status 0, in orgChannelSort
 * order. storeRules first maps the stores to their merchants through the mapper, builds the
 * merchant rules once for each distinct merchant, then copies each rule onto its store's row. The
 * single-id methods return the first rule or null, and the list methods reject an empty or null id
 * list with an error result.
 */
package com.calvatro.user.business.manage;

import com.calvatro.ouser.center.model.po.SysNewOrgSettingPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.user.business.dao.OrgDeliveryChannelMapper;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;
import ody.soa.merchant.response.MerchantDeliveryRuleResponse;
import ody.soa.merchant.response.StoreDeliveryRuleResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * 配送规则: 商家的配送渠道配置及启用的配送方式 (按排序); 门店沿用所属商家的
 */
@Service
public class OrgDeliveryManage {

    @Resource
    private OrgDeliveryChannelService orgDeliveryChannelService;

    @Resource
    private SysNewOrgSettingService sysNewOrgSettingService;

    @Resource
    private OrgDeliveryChannelMapper orgDeliveryChannelMapper;

    public OutputDTO<MerchantDeliveryRuleResponse> queryMerchantDeliveryByMerchantId(Long orgId) {
        if (orgId == null) {
            return SoaUtil.resultError("orgId不能为空");
        }
        // A merchant with no channel row gives a success result holding null, not an error.
        List<MerchantDeliveryRuleResponse> rules = merchantRules(Collections.singletonList(orgId));
        return SoaUtil.resultSucess(rules.isEmpty() ? null : rules.get(0));
    }

    public OutputDTO<List<MerchantDeliveryRuleResponse>> queryMerchantDeliveryByMerchantIds(List<Long> orgIds) {
        if (CollectionUtils.isEmpty(orgIds)) {
            return SoaUtil.resultError("orgIds不能为空");
        }
        return SoaUtil.resultSucess(merchantRules(orgIds));
    }

    public OutputDTO<StoreDeliveryRuleResponse> queryStoreDeliveryByStoreId(Long orgId) {
        if (orgId == null) {
            return SoaUtil.resultError("orgId不能为空");
        }
        List<StoreDeliveryRuleResponse> rules = storeRules(Collections.singletonList(orgId));
        return SoaUtil.resultSucess(rules.isEmpty() ? null : rules.get(0));
    }

    public OutputDTO<List<StoreDeliveryRuleResponse>> queryStoreDeliveryByStoreIds(List<Long> orgIds) {
        if (CollectionUtils.isEmpty(orgIds)) {
            return SoaUtil.resultError("orgIds不能为空");
        }
        return SoaUtil.resultSucess(storeRules(orgIds));
    }

    private List<MerchantDeliveryRuleResponse> merchantRules(List<Long> merchantIds) {
        // Goes through the service's list override rather than the mapper, so the service's
        // isDeleted handling applies.
        List<OrgDeliveryChannelVO> channels = orgDeliveryChannelService.list(new Q<>().in("orgId", merchantIds));
        // groupingBy keeps the encounter order inside each list, so each merchant's settings stay
        // sorted by orgChannelSort.
        Map<Long, List<SysNewOrgSettingPO>> settings = sysNewOrgSettingService.listPO(new Q<>().in("orgId", merchantIds).eq("status", 0)
                .eq("isDeleted", 0).asc("orgChannelSort")).stream().collect(Collectors.groupingBy(SysNewOrgSettingPO::getOrgId));
        List<MerchantDeliveryRuleResponse> rules = new ArrayList<>();
        // Rules are made per channel row: a merchant with settings but no channel row gets no
        // rule, and one with two channel rows gets two.
        for (OrgDeliveryChannelVO channel : channels) {
            MerchantDeliveryRuleResponse rule = BeanUtils.copyProperties(channel, MerchantDeliveryRuleResponse.class);
            // settings.get yields null for a merchant without matching setting rows, and that null
            // is handed to copyList as it is.
            rule.setDeliverySettingChannelList(BeanUtils.copyList(settings.get(channel.getOrgId()), MerchantDeliverySettingChannelVO.class));
            rules.add(rule);
        }
        return rules;
    }

    private List<StoreDeliveryRuleResponse> storeRules(List<Long> storeIds) {
        List<StoreDeliveryRuleResponse> stores = orgDeliveryChannelMapper.listStoreMerchants(storeIds);
        // Drops null merchant ids and repeats, so stores 1 and 2 both belonging to merchant 7 give
        // [7] and a single query.
        List<Long> merchantIds = stores.stream().map(StoreDeliveryRuleResponse::getMerchantId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // toMap needs one rule per merchant; two channel rows with the same orgId make it throw
        // IllegalStateException.
        Map<Long, MerchantDeliveryRuleResponse> rules = merchantRules(merchantIds).stream()
                .collect(Collectors.toMap(MerchantDeliveryRuleResponse::getOrgId, Function.identity()));
        List<StoreDeliveryRuleResponse> result = new ArrayList<>();
        for (StoreDeliveryRuleResponse store : stores) {
            MerchantDeliveryRuleResponse rule = rules.get(store.getMerchantId());
            // Stores whose merchant has no rule, including stores with a null merchantId, are left
            // out. The result can therefore be shorter than storeIds, and a single-store lookup
            // then returns null.
            if (rule != null) {
                // Copies the merchant rule's properties onto the store object itself, which is
                // then the returned element.
                BeanUtils.copyProperties(rule, store);
                result.add(store);
            }
        }
        return result;
    }
}
