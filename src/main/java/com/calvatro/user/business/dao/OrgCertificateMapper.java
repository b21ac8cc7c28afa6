package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.EnterpriseCertificateDTO;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;

import java.util.List;

import ody.soa.merchant.request.OrgCertificateWarningQueryRequest;
import ody.soa.merchant.response.OrgCertificateQueryResponse;
import ody.soa.merchant.response.OrgCertificateWarmingResponse;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgCertificateMapper extends BaseMapper<OrgCertificatePO> {

    default Integer countEnterpriseCertificateWarnNumber(Integer warnDays) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<MerchantOrgCertificateResultVO> queryOrgCertificateByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<OrgCertificatePO> queryEnterpriseCertificateByOrgId(String certificateNo, String certificateType) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<OrgCertificateQueryResponse> queryEnterpriseCertificateList(EnterpriseCertificateDTO dto) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<OrgCertificateWarmingResponse> queryEnterpriseCertificateWarmingList(OrgCertificateWarningQueryRequest request) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<QureyMerchantOrgCertificateByIdResponse> queryOrgCertificateByOrgIdAndType(Long merchantId, List<String> certificateTypeList) {
        throw new UnsupportedOperationException("issue 3");
    }
}
