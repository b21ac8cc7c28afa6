package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;

import java.util.List;

import ody.soa.merchant.request.StoreOrgInfoByCodeOrIdRequest;
import ody.soa.merchant.request.StoreQueryConditionListRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByMerchantIdRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByStoreIdsRequest;
import ody.soa.merchant.response.QueryStoreSysSourceListResponse;
import ody.soa.merchant.response.StoreOrgInfoByCodeOrIdResponse;
import ody.soa.merchant.response.StoreQueryInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryStoreChannelResponse;
import ody.soa.merchant.response.StoreQueryStoreIdListResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByMerchantIdResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusByOrgIdResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusInfoByStoreIdsResponse;
import ody.soa.ouser.request.model.StoreQueryConditionDTO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface StoreMapper extends BaseMapper<StoreOrgInfoPO> {

    default int updateStoreStatus(List<Long> orgIds, Integer status) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<StoreQueryStoreStatusByOrgIdResponse> getStoreStatusByOrgId(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<StoreQueryStoreStatusInfoByStoreIdsResponse> queryStoreStatusInfoByStoreIds(List<Long> storeIds) {
        throw new UnsupportedOperationException("issue 9");
    }

    default List<QueryStoreSysSourceListResponse> queryStoreSysSourceList(List<Long> storeIds, String businessState) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreOrgInfoByCodeOrIdResponse> selectStoreInfoByCodeOrIds(StoreOrgInfoByCodeOrIdRequest request) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreOrgInfoPO> queryStoreOrgInfoByOrderFlag(List<String> orderFlag) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreQueryConditionDTO> queryStoreByCondition(StoreQueryConditionListRequest request) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreQueryInfoByStoreIdsResponse> queryStoreInfoByStoreIds(List<Long> storeIds) {
        throw new UnsupportedOperationException("issue 10");
    }

    /**
     * 第三方门店编码对应的门店及其渠道
     */
    @Select("SELECT o.id AS store_id, o.org_name AS store_name, s.merchant_id, oc.channel_code, oc.status"
            + " FROM org_info o JOIN org_channel oc ON oc.org_id = o.id AND oc.is_deleted = 0"
            + " LEFT JOIN store_org_info s ON s.org_id = o.id AND s.is_deleted = 0"
            + " WHERE o.third_org_code = #{thirdStoreCode} AND o.org_type = '2' AND o.is_deleted = 0 ORDER BY o.id, oc.id")
    List<StoreQueryStoreChannelResponse> queryStoreChannelByCondition(@Param("thirdStoreCode") String thirdStoreCode);

    default List<StoreQueryStoreIdListResponse> storeQueryMerchantIdList(List<String> sysSourceList, List<Long> merchantIdList, List<Long> storeIdList) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreQueryStoreIdListResponse> storeQueryStoreIdList(List<String> sysSourceList, List<Long> storeIdList) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreQueryStoreInfoByMerchantIdResponse> selectStoreInfoByMerchantId(StoreQueryStoreInfoByMerchantIdRequest request) {
        throw new UnsupportedOperationException("issue 10");
    }

    default List<StoreQueryStoreInfoByStoreIdsResponse> selectStoreStatusInfoByStoreIds(StoreQueryStoreInfoByStoreIdsRequest request) {
        throw new UnsupportedOperationException("issue 10");
    }

    @Select("<script>SELECT s.org_id AS store_id, s.merchant_id, o.org_name AS store_name FROM store_org_info s"
            + " JOIN org_info o ON o.id = s.org_id WHERE s.org_id = #{storeId} AND s.is_deleted = 0"
            + "<if test='companyId != null'> AND o.company_id = #{companyId}</if> LIMIT 1</script>")
    StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO);
}
