package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.vo.StoreRequestVO;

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
import org.apache.ibatis.annotations.Update;

@Mapper
public interface StoreMapper extends BaseMapper<StoreOrgInfoPO> {

    /** Sets the cooperation status (StoreCooperationStatusEnum) of the stores. */
    @Update("<script>UPDATE store_org_info SET cooperation_status = #{status} WHERE org_id IN (NULL"
            + "<foreach collection='orgIds' item='id'>, #{id}</foreach>)</script>")
    int updateStoreStatus(@Param("orgIds") List<Long> orgIds, @Param("status") Integer status);

    @Select("<script>SELECT s.org_id, s.cooperation_status, s.allow_prescription, s.e_prescription_service, o.prescription_org_code"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='orgIds' item='id'>, #{id}</foreach>) ORDER BY s.org_id</script>")
    List<StoreQueryStoreStatusByOrgIdResponse> getStoreStatusByOrgId(@Param("orgIds") List<Long> orgIds);

    @Select("<script>SELECT s.org_id AS store_id, o.org_name AS store_name, s.merchant_id, s.store_status, s.business_state, s.cooperation_status"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='storeIds' item='id'>, #{id}</foreach>) ORDER BY s.org_id</script>")
    List<StoreQueryStoreStatusInfoByStoreIdsResponse> queryStoreStatusInfoByStoreIds(@Param("storeIds") List<Long> storeIds);

    /** The merchant's store in the channel. */
    @Select("SELECT s.org_id FROM store_org_info s JOIN org_channel c ON c.org_id = s.org_id AND c.is_deleted = 0"
            + " WHERE s.is_deleted = 0 AND s.merchant_id = #{merchantId} AND c.channel_code = #{channelCode} ORDER BY s.org_id LIMIT 1")
    Long getStoreIdByMerchantAndChannel(@Param("merchantId") Long merchantId, @Param("channelCode") String channelCode);

    /** The store list export: the given (authorised) stores that match the filters. */
    @Select("<script>SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id, s.store_status,"
            + " s.business_state, s.detail_address, s.contact_information, s.logo_url, s.cs_tek_group_id, s.delivery"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id WHERE s.is_deleted = 0 AND o.is_deleted = 0 AND s.org_id IN (NULL"
            + "<foreach collection='storeIds' item='id'>, #{id}</foreach>)"
            + "<if test='merchantId != null'> AND s.merchant_id = #{merchantId}</if>"
            + "<if test='storeStatus != null and storeStatus != \"\"'> AND s.store_status = #{storeStatus}</if>"
            + "<if test='createTimeStart != null and createTimeStart != \"\"'> AND o.create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null and createTimeEnd != \"\"'> AND o.create_time &lt;= #{createTimeEnd}</if>"
            + " ORDER BY s.org_id</script>")
    List<StoreOrgInfoOutDTO> listExportStores(StoreRequestVO requestVO);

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

    default List<StoreQueryStoreChannelResponse> queryStoreChannelByCondition(String thirdStoreCode) {
        throw new UnsupportedOperationException("issue 7");
    }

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

    default StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 3");
    }
}
