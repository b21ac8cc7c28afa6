/*
 * Remote contract for org records: insert-or-update, paged and unpaged listing, detail lookup,
 * certificate and address queries, and binding orgs to an enterprise or a merchant. Each method
 * wraps its request in InputDTO and its result in OutputDTO.
 */
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.merchant.request.EnterpriseBindRequest;
import ody.soa.merchant.request.EnterpriseUnBindRequest;
import ody.soa.merchant.request.MerchantBindRequest;
import ody.soa.merchant.request.MerchantUnBindRequest;
import ody.soa.merchant.request.OrgAddressQueryRequest;
import ody.soa.merchant.request.OrgCertificateQueryRequest;
import ody.soa.merchant.request.OrgCertificateWarnQueryRequest;
import ody.soa.merchant.request.OrgCertificateWarningQueryRequest;
import ody.soa.merchant.request.OrgDetailQueryRequest;
import ody.soa.merchant.request.OrgExportQueryRequest;
import ody.soa.merchant.request.OrgInfoQueryByConditionRequest;
import ody.soa.merchant.request.OrgQueryRequest;
import ody.soa.merchant.request.OrgUpsertRequest;
import ody.soa.merchant.response.OrgAddressQueryResponse;
import ody.soa.merchant.response.OrgCertificateQueryResponse;
import ody.soa.merchant.response.OrgCertificateWarningResponse;
import ody.soa.merchant.response.OrgDetailResponse;
import ody.soa.merchant.response.OrgPageResponse;
import ody.soa.util.PageResponse;

public interface OrgService {

    /**
     * One call covers both insert and update and returns a Long.
     */
    OutputDTO<Long> upsertOrgInfo(InputDTO<OrgUpsertRequest> inputDTO);

    /**
     * Returns OrgPageResponse rows one page at a time; getExportListOrgInfo and
     * queryOrgInfoByCondition return the same row type as full lists.
     */
    OutputDTO<PageResponse<OrgPageResponse>> getListOrgInfo(InputDTO<OrgQueryRequest> inputDTO);

    OutputDTO<OrgDetailResponse> getDetailById(InputDTO<OrgDetailQueryRequest> inputDTO);

    OutputDTO<List<OrgPageResponse>> getExportListOrgInfo(InputDTO<OrgExportQueryRequest> inputDTO);

    /**
     * Returns a single Integer rather than rows, unlike the two certificate list calls that
     * follow.
     */
    OutputDTO<Integer> queryOrgCertificateWarn(InputDTO<OrgCertificateWarnQueryRequest> inputDTO);

    OutputDTO<List<OrgCertificateQueryResponse>> queryOrgCertificateList(InputDTO<OrgCertificateQueryRequest> inputDTO);

    /**
     * The only paged certificate query; the plain certificate query returns a whole list.
     */
    OutputDTO<PageResponse<OrgCertificateWarningResponse>> queryOrgCertificateWarningList(InputDTO<OrgCertificateWarningQueryRequest> inputDTO);

    OutputDTO<List<OrgAddressQueryResponse>> queryOrgAddress(InputDTO<OrgAddressQueryRequest> inputDTO);

    OutputDTO<List<OrgPageResponse>> queryOrgInfoByCondition(InputDTO<OrgInfoQueryByConditionRequest> inputDTO);

    /**
     * Bind and unbind calls come in enterprise and merchant pairs, and each returns an Integer.
     * EnterpriseBindRequest holds one enterprise id plus a list of enterprise ids, while
     * MerchantBindRequest holds one enterprise id plus a list of merchant ids.
     */
    OutputDTO<Integer> bindEnterprise(InputDTO<EnterpriseBindRequest> inputDTO);

    OutputDTO<Integer> unBindEnterprise(InputDTO<EnterpriseUnBindRequest> inputDTO);

    OutputDTO<Integer> bindMerchant(InputDTO<MerchantBindRequest> inputDTO);

    OutputDTO<Integer> unBindMerchant(InputDTO<MerchantUnBindRequest> inputDTO);
}
