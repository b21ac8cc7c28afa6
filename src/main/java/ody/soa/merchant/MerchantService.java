/*
 * Remote contract for merchant data. It covers paged and code-based lookups, contact and
 * WMS-mapping queries, and channel, department, certificate and brief-code queries. It also covers
 * create and update, status changes, restricted-area and delivery checks, and an application
 * push-and-callback pair. Every method wraps its request in InputDTO and its answer in OutputDTO;
 * paged calls return PageResponse, and batch calls take id or code lists and return lists or maps.
 */
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;
import java.util.Map;

import ody.soa.merchant.request.IsRestrictedAreaForMerchantRequest;
import ody.soa.merchant.request.MerchantAddRequest;
import ody.soa.merchant.request.MerchantAndStoreStatusUpdateRequest;
import ody.soa.merchant.request.MerchantApplyZSJCallbackRequest;
import ody.soa.merchant.request.MerchantApplyZSJPushRequest;
import ody.soa.merchant.request.MerchantChannelInfoRequest;
import ody.soa.merchant.request.MerchantDeliveryByMerchantIdRequest;
import ody.soa.merchant.request.MerchantDeliveryByMerchantIdsRequest;
import ody.soa.merchant.request.MerchantGetInfoByCodeRequest;
import ody.soa.merchant.request.MerchantGetMerchantPageRequest;
import ody.soa.merchant.request.MerchantGetOrgInfoByCodeRequest;
import ody.soa.merchant.request.MerchantInfoByChannelRequest;
import ody.soa.merchant.request.MerchantNumsByAreaRequest;
import ody.soa.merchant.request.MerchantQueryBriefCodesByIdRequest;
import ody.soa.merchant.request.MerchantQueryDefaultMerchantRequest;
import ody.soa.merchant.request.MerchantQueryDistributionInfoPageRequest;
import ody.soa.merchant.request.MerchantQueryOrgInfoContactInformationRequest;
import ody.soa.merchant.request.MerchantQueryOrgWmsMappingInfoPageRequest;
import ody.soa.merchant.request.MerchantQuerySalesAreaPageRequest;
import ody.soa.merchant.request.MerchantUpdateRequest;
import ody.soa.merchant.request.QueryOrgSalesAreaListRequest;
import ody.soa.merchant.request.QureyMerchantOrgCertificateByIdRequest;
import ody.soa.merchant.request.QureyMerchantsByDepartmentIdRequest;
import ody.soa.merchant.response.MerchantApplyZSJCallbackResponse;
import ody.soa.merchant.response.MerchantApplyZSJPushResponse;
import ody.soa.merchant.response.MerchantChannelInfoResponse;
import ody.soa.merchant.response.MerchantDeliveryRuleResponse;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantGetMerchantInfoByIdResponse;
import ody.soa.merchant.response.MerchantGetMerchantPageResponse;
import ody.soa.merchant.response.MerchantGetOrgInfoByCodeResponse;
import ody.soa.merchant.response.MerchantInfoByChannelResponse;
import ody.soa.merchant.response.MerchantNumsByAreaResponse;
import ody.soa.merchant.response.MerchantQueryBriefCodesByIdResponse;
import ody.soa.merchant.response.MerchantQueryDefaultMerchantResponse;
import ody.soa.merchant.response.MerchantQueryDistributionInfoPageResponse;
import ody.soa.merchant.response.MerchantQueryOrgInfoContactInformationResponse;
import ody.soa.merchant.response.MerchantQueryOrgWmsMappingInfoPageResponse;
import ody.soa.merchant.response.MerchantQuerySalesAreaPageResponse;
import ody.soa.merchant.response.QueryMerchantsByDepartmentIdResponse;
import ody.soa.merchant.response.QueryOrgSalesAreaListResponse;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;
import ody.soa.util.PageResponse;

public interface MerchantService {

    /**
     * Page number and size come from the request's int fields, so an unset value arrives as 0.
     */
    OutputDTO<PageResponse<MerchantGetMerchantPageResponse>> getMerchantPage(InputDTO<MerchantGetMerchantPageRequest> inputDTO);

    /**
     * Takes the merchant id itself as the InputDTO payload, with no request type around it.
     */
    OutputDTO<MerchantGetMerchantInfoByIdResponse> getMerchantInfoById(InputDTO<Long> inputDTO);

    /**
     * Takes a list of org codes and returns a list, so several codes resolve in one call.
     */
    OutputDTO<List<MerchantGetOrgInfoByCodeResponse>> getOrgInfoByCode(InputDTO<MerchantGetOrgInfoByCodeRequest> inputDTO);

    /**
     * Same code-list input as getOrgInfoByCode, but returns merchant rows instead of org rows.
     */
    OutputDTO<List<MerchantGetInfoByCodeResponse>> getMerchantInfoByCode(InputDTO<MerchantGetInfoByCodeRequest> inputDTO);

    /**
     * The request type declares no fields, so the InputDTO envelope is all the call receives.
     */
    OutputDTO<MerchantQueryDefaultMerchantResponse> queryDefaultMerchant(InputDTO<MerchantQueryDefaultMerchantRequest> inputDTO);

    /**
     * Paged lookups of sales areas, distribution info and WMS mappings follow; the distribution
     * query is narrowed by company and org type.
     */
    OutputDTO<PageResponse<MerchantQuerySalesAreaPageResponse>> querySalesAreaPage(InputDTO<MerchantQuerySalesAreaPageRequest> inputDTO);

    OutputDTO<PageResponse<MerchantQueryDistributionInfoPageResponse>> queryDistributionInfoPage(InputDTO<MerchantQueryDistributionInfoPageRequest> inputDTO);

    OutputDTO<PageResponse<MerchantQueryOrgWmsMappingInfoPageResponse>> queryOrgWmsMappingInfoPage(InputDTO<MerchantQueryOrgWmsMappingInfoPageRequest> inputDTO);

    /**
     * Takes a list of org ids and returns one response object, not a list.
     */
    OutputDTO<MerchantQueryOrgInfoContactInformationResponse> queryOrgInfoContactInformation(InputDTO<MerchantQueryOrgInfoContactInformationRequest> inputDTO);

    /**
     * Creates a merchant from third-party org code and type, name, merchant type, business status
     * and system source, and returns a Long.
     */
    OutputDTO<Long> addMerchant(InputDTO<MerchantAddRequest> inputDTO);

    /**
     * Returns only the OutputDTO envelope, with no payload.
     */
    OutputDTO<Void> updateMerchant(InputDTO<MerchantUpdateRequest> inputDTO);

    /**
     * Takes a list of merchant ids and returns a list of channel rows.
     */
    OutputDTO<List<MerchantChannelInfoResponse>> getMerchantChannelInfoList(InputDTO<MerchantChannelInfoRequest> inputDTO);

    /**
     * Paged lookup of merchants by department.
     */
    OutputDTO<PageResponse<QueryMerchantsByDepartmentIdResponse>> queryMerchantsByDepartmentId(InputDTO<QureyMerchantsByDepartmentIdRequest> inputDTO);

    /**
     * The Qurey spelling appears in both the method and its request type.
     */
    OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> qureyMerchantOrgCertificateById(InputDTO<QureyMerchantOrgCertificateByIdRequest> inputDTO);

    /**
     * Takes a list of merchant ids and answers with a map from a Long key to a list of brief-code
     * rows.
     */
    OutputDTO<Map<Long, List<MerchantQueryBriefCodesByIdResponse>>> queryMerchantBriefCodesById(InputDTO<MerchantQueryBriefCodesByIdRequest> inputDTO);

    /**
     * Paged lookup by a list of channel codes; the request also carries a separate count field for
     * that list.
     */
    OutputDTO<PageResponse<MerchantInfoByChannelResponse>> getMerchantInfoByChannel(InputDTO<MerchantInfoByChannelRequest> inputDTO);

    /**
     * Applies one Integer status to every merchant id in the request and returns an Integer.
     */
    OutputDTO<Integer> updateMerchantAndStoreStatus(InputDTO<MerchantAndStoreStatusUpdateRequest> inputDTO);

    /**
     * Boolean answer for one Integer area code and one merchant id.
     */
    OutputDTO<Boolean> isRestrictedAreaForMerchant(InputDTO<IsRestrictedAreaForMerchantRequest> inputDTO);

    /**
     * The single form takes one orgId and returns one rule; the batch form below takes orgIds and
     * returns a list.
     */
    OutputDTO<MerchantDeliveryRuleResponse> queryMerchantDeliveryByMerchantId(InputDTO<MerchantDeliveryByMerchantIdRequest> inputDTO);

    OutputDTO<List<MerchantDeliveryRuleResponse>> queryMerchantDeliveryByMerchantIds(InputDTO<MerchantDeliveryByMerchantIdsRequest> inputDTO);

    OutputDTO<List<QueryOrgSalesAreaListResponse>> queryOrgSalesAreaList(InputDTO<QueryOrgSalesAreaListRequest> inputDTO);

    /**
     * Receives the result of a merchant application: applyId, audit status, approval remark and
     * mainDataId.
     */
    OutputDTO<MerchantApplyZSJCallbackResponse> merchantApplyCallback(InputDTO<MerchantApplyZSJCallbackRequest> inputDTO);

    /**
     * Sends merchant application data, with a licence number, picture and validity date for each
     * licence kind, keyed by mainDataId.
     */
    OutputDTO<MerchantApplyZSJPushResponse> merchantApplyZSJPush(InputDTO<MerchantApplyZSJPushRequest> inputDTO);

    /**
     * Counts merchants for one area, given an Integer level and a Long area code.
     */
    OutputDTO<MerchantNumsByAreaResponse> getMerchantNumsByAreaCode(InputDTO<MerchantNumsByAreaRequest> inputDTO);
}
