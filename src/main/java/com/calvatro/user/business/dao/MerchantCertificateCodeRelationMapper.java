/*
 * Reads merchants' certificate brief codes from merchant_certificate_code_relation.
 */
package com.calvatro.user.business.dao;

import java.util.List;

import ody.soa.merchant.request.MerchantQueryBriefCodesByIdRequest;
import ody.soa.merchant.response.MerchantQueryBriefCodesByIdResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MerchantCertificateCodeRelationMapper {

    /**
     * Reuses MerchantOrgInfoMapper.MERCHANT_IDS, so the request's merchantIds property feeds the
     * IN list. A null or empty list becomes IN (NULL) and returns no rows. Rows come back grouped
     * per merchant, in id order.
     */
    @Select("<script>SELECT merchant_id, certificate_type, brief_code FROM merchant_certificate_code_relation"
            + " WHERE is_deleted = 0 AND merchant_id IN " + MerchantOrgInfoMapper.MERCHANT_IDS + " ORDER BY merchant_id, id</script>")
    List<MerchantQueryBriefCodesByIdResponse> queryMerchantBriefCodesById(MerchantQueryBriefCodesByIdRequest request);
}
