/*
 * Reads delivery-channel settings together with the code and name of their org, and maps stores to
 * their merchants. It does this in addition to the operations BaseMapper gives for
 * OrgDeliveryChannelPO. queryOrgDeliveryChannelInfo takes a loose map of filters, where each key
 * may hold one value or a collection. listStoreMerchants reads store_org_info and needs a
 * non-empty storeIds list, because foreach renders the IN list straight from it.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;

import java.util.List;
import java.util.Map;

import ody.soa.merchant.response.StoreDeliveryRuleResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Each list filter in queryOrgDeliveryChannelInfo is written as IN (NULL, …). The foreach emits ",
 * #{v}" per value with no separator logic, and a single value is first wrapped as a one-item OGNL
 * list. So an orgId of 7 becomes IN (NULL, 7), and [7, 9] becomes IN (NULL, 7, 9). A key missing
 * from the map reads as null and skips its filter. Because of the LEFT JOIN, a channel with no org
 * row still appears, with NULL code and name, unless orgCode or orgName filters it out.
 */
@Mapper
public interface OrgDeliveryChannelMapper extends BaseMapper<OrgDeliveryChannelPO> {

    /**
     * 配送渠道配置及商家编码、名称; 过滤条件 id, orgId, orgCode, orgName (模糊) 及各开关; 除 orgName 外可为一个值或值列表 (列表匹配其中任一值, 空列表不匹配)
     */
    @Select("<script>SELECT d.id, d.org_id, o.org_code, o.org_name, d.support_self_distribution, d.is_merchant_special_delivery,"
            + " d.is_self_pick_up, d.is_express_delivery"
            + " FROM org_delivery_channel d LEFT JOIN org_info o ON o.id = d.org_id WHERE d.is_deleted = 0"
            + "<if test='f.id != null'> AND d.id IN (NULL<foreach collection='f.id instanceof java.util.Collection ? f.id : {f.id}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.orgId != null'> AND d.org_id IN (NULL<foreach collection='f.orgId instanceof java.util.Collection ? f.orgId : {f.orgId}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.orgCode != null and f.orgCode != \"\"'> AND o.org_code IN (NULL<foreach collection='f.orgCode instanceof java.util.Collection ? f.orgCode : {f.orgCode}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.orgName != null and f.orgName != \"\"'> AND o.org_name LIKE CONCAT('%', #{f.orgName}, '%')</if>"
            + "<if test='f.supportSelfDistribution != null'> AND d.support_self_distribution IN (NULL<foreach collection='f.supportSelfDistribution instanceof java.util.Collection ? f.supportSelfDistribution : {f.supportSelfDistribution}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.isMerchantSpecialDelivery != null'> AND d.is_merchant_special_delivery IN (NULL<foreach collection='f.isMerchantSpecialDelivery instanceof java.util.Collection ? f.isMerchantSpecialDelivery : {f.isMerchantSpecialDelivery}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.isSelfPickUp != null'> AND d.is_self_pick_up IN (NULL<foreach collection='f.isSelfPickUp instanceof java.util.Collection ? f.isSelfPickUp : {f.isSelfPickUp}' item='v'>, #{v}</foreach>)</if>"
            + "<if test='f.isExpressDelivery != null'> AND d.is_express_delivery IN (NULL<foreach collection='f.isExpressDelivery instanceof java.util.Collection ? f.isExpressDelivery : {f.isExpressDelivery}' item='v'>, #{v}</foreach>)</if>"
            + " ORDER BY d.id DESC</script>")
    List<OrgDeliveryChannelVO> queryOrgDeliveryChannelInfo(@Param("f") Map<String, Object> filters);

    /**
     * 门店及其所属商家
     */
    @Select("<script>SELECT org_id AS store_id, merchant_id FROM store_org_info WHERE is_deleted = 0 AND org_id IN"
            + " <foreach collection='storeIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<StoreDeliveryRuleResponse> listStoreMerchants(@Param("storeIds") List<Long> storeIds);
}
