/*
 * Serves the store SOA interface: most read endpoints check or default a request, pass it to a
 * mapper or manage class and wrap the rows in a success or error OutputDTO. Writes cover saving a
 * store from third-party data, recomputing cooperation status from prescription settings, batch
 * prescription config, one-step channel stores and business calendars. The paged store queries
 * share one sequence: default and cap the page values, load a page through StoreManage, fill each
 * row with localized text, default logo, business state, calendars and coverage via
 * setStoreOrgInfo, then convert it to the response type. Two general-cache hashes hold store rows:
 * queryStoreOrgPageByParams writes one, and queryStoreOrgPageByParamsCache reads and refills the
 * other. Nearby-store searches with coordinates load every candidate, keep those whose coverage
 * polygons contain the point, then page in memory.
 */
package com.calvatro.merchant.soa.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.base.Functions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.object.ObjectUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.exception.model.ExceptionCode;
import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.exception.util.ExceptionUtil;
import com.calvatro.merchant.soa.aop.SyncOrgLog;
import com.calvatro.ouser.center.model.dto.input.UFavoriteInputDTO;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.BU;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.project.util.Validator;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.business.client.StoreClient;
import com.calvatro.user.business.client.StoreStatusResult;
import com.calvatro.user.business.common.enums.DataSourceEnum;
import com.calvatro.user.business.common.utils.CommonUtils;
import com.calvatro.user.business.common.utils.MtcLocaleUtils;
import com.calvatro.user.business.common.utils.RedisUtil;
import com.calvatro.user.business.dao.ChannelMapper;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.business.manage.MerchantOrgAddressManage;
import com.calvatro.user.business.manage.MerchantOrgChannelManage;
import com.calvatro.user.business.manage.MerchantOrgInfoManage;
import com.calvatro.user.business.manage.OrderReturnSettingManage;
import com.calvatro.user.business.manage.OrgCoverageManage;
import com.calvatro.user.business.manage.OrgDeliveryManage;
import com.calvatro.user.business.manage.OrgInfoService;
import com.calvatro.user.business.manage.StoreManage;
import com.calvatro.user.business.manage.StoreThirdInfoManage;
import com.calvatro.user.business.manage.UFavoriteReadManage;
import com.calvatro.user.business.manage.UserAuthManage;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthStoreDTO;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.model.dto.DistributionDayItemsOutDTO;
import com.calvatro.user.model.dto.DistributionItemsOutDTO;
import com.calvatro.user.model.dto.MerchantAddressOutDTO;
import com.calvatro.user.model.dto.OrderReturnSettingDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoSimpleOutDTO;
import com.calvatro.user.model.dto.StoreStatusByOrgIdDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.enums.StoreCooperationStatusEnum;
import com.calvatro.user.model.enums.TinyTypeEnum;
import com.calvatro.user.model.po.OrderReturnSettingPO;
import com.calvatro.user.model.po.OrgCoveragePointPO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.web.merchant.StoreAction;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.date.DateUtils;

import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.constant.CommonConstant;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.model.StorePrescriptionConfig;
import ody.soa.merchant.model.StorePrescriptionConfigResult;
import ody.soa.merchant.request.NearbyStoreOrgInfoVORequest;
import ody.soa.merchant.request.QueryStoreSysSourceListRequest;
import ody.soa.merchant.request.QureyStoresByDepartmentIdRequest;
import ody.soa.merchant.request.QureyStoresByStoreCodeRequest;
import ody.soa.merchant.request.StoreAddByOneStepRequest;
import ody.soa.merchant.request.StoreBatchUpdateBusinessCalendarRequest;
import ody.soa.merchant.request.StoreCalendarItemsRequest;
import ody.soa.merchant.request.StoreCalendarRequest;
import ody.soa.merchant.request.StoreCheckPoiRequest;
import ody.soa.merchant.request.StoreCoveragePoiInfoListByStoreIdsRequest;
import ody.soa.merchant.request.StoreCoverageRequest;
import ody.soa.merchant.request.StoreDeliveryByStoreIdRequest;
import ody.soa.merchant.request.StoreDeliveryByStoreIdsRequest;
import ody.soa.merchant.request.StoreInDTOListRequest;
import ody.soa.merchant.request.StoreOrgInfoByCodeOrIdRequest;
import ody.soa.merchant.request.StoreOrgInfoInDtoRequest;
import ody.soa.merchant.request.StoreOrgInfoInRequest;
import ody.soa.merchant.request.StoreOrgInfoPOIRequest;
import ody.soa.merchant.request.StorePrescriptionConfigUpdateRequest;
import ody.soa.merchant.request.StoreQueryBasicInfoPageByRequest;
import ody.soa.merchant.request.StoreQueryConditionListRequest;
import ody.soa.merchant.request.StoreQueryInfoByStoreIdsRequest;
import ody.soa.merchant.request.StoreQueryOrderReturnSettingRequest;
import ody.soa.merchant.request.StoreQueryStoreAddressListRequest;
import ody.soa.merchant.request.StoreQueryStoreChannelRequest;
import ody.soa.merchant.request.StoreQueryStoreIdListRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByMerchantIdRequest;
import ody.soa.merchant.request.StoreQueryStoreInfoByStoreIdsRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgInfoByIdRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgInfoByOrderFlagRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgPageByParamsCacheRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgPageByParamsRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgSimplePageRequest;
import ody.soa.merchant.request.StoreQueryStoreStatusByOrgIdRequest;
import ody.soa.merchant.request.StoreQueryStoreStatusInfoByStoreIdsRequest;
import ody.soa.merchant.request.StoreSaveRequest;
import ody.soa.merchant.request.StoreUpdateStoreStatusByOrgIdRequest;
import ody.soa.merchant.request.model.BatchOperateResult;
import ody.soa.merchant.request.model.StoreCalendarDTO;
import ody.soa.merchant.response.NearbyStoreOrgInfoVOResponse;
import ody.soa.merchant.response.QueryStoreSysSourceListResponse;
import ody.soa.merchant.response.QueryStoresByDepartmentIdResponse;
import ody.soa.merchant.response.QueryStoresByStoreCodeResponse;
import ody.soa.merchant.response.StoreAddByOneStepResponse;
import ody.soa.merchant.response.StoreBatchUpdateBusinessCalendarResponse;
import ody.soa.merchant.response.StoreCalendarItemsResponse;
import ody.soa.merchant.response.StoreCalendarResponse;
import ody.soa.merchant.response.StoreCheckPoiResponse;
import ody.soa.merchant.response.StoreCoveragePoiInfoListByStoreIdsResponse;
import ody.soa.merchant.response.StoreCoverageResponse;
import ody.soa.merchant.response.StoreDeliveryRuleResponse;
import ody.soa.merchant.response.StoreOrgInfoByCodeOrIdResponse;
import ody.soa.merchant.response.StoreOrgInfoInResponse;
import ody.soa.merchant.response.StoreOrgInfoOutDtoResponse;
import ody.soa.merchant.response.StoreOrgInfoPOIResponse;
import ody.soa.merchant.response.StoreOutDTOListResponse;
import ody.soa.merchant.response.StorePrescriptionConfigUpdateResponse;
import ody.soa.merchant.response.StoreQueryConditionListResponse;
import ody.soa.merchant.response.StoreQueryInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryOrderReturnSettingResponse;
import ody.soa.merchant.response.StoreQueryStoreAddressListResponse;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.merchant.response.StoreQueryStoreChannelResponse;
import ody.soa.merchant.response.StoreQueryStoreIdListResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByMerchantIdResponse;
import ody.soa.merchant.response.StoreQueryStoreInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByIdResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgSimplePageResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusByOrgIdResponse;
import ody.soa.merchant.response.StoreQueryStoreStatusInfoByStoreIdsResponse;
import ody.soa.merchant.response.StoreUpdateStoreStatusByOrgIdResponse;
import ody.soa.oms.FreightService;
import ody.soa.oms.request.FreightFindFreightRequest;
import ody.soa.oms.response.FreightFindFreightResponse;
import ody.soa.ouser.request.model.StoreQueryConditionDTO;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered both as the Spring bean storeService and as the SOA implementation of StoreService.
 * All data access goes through the injected collaborators below. Several methods put
 * CommonConstant.COMPANY_ID into SystemContext before they call managers.
 */
@Service("storeService")
@SoaServiceRegister(interfaceClass = StoreService.class)
public class StoreServiceImpl implements  StoreService{
    private static final Logger logger = LoggerFactory.getLogger(StoreServiceImpl.class);
    /**
     * Cooperation status written when a store's prescription status is YES; notEffect is written
     * otherwise. Both status methods end by mapping prescriptionStatus YES to 0 and anything else
     * to 1.
     */
    private static final Integer effect = 0;
    private static final Integer notEffect = 1;
    /**
     * Store status that listNearbyStoreOrgInfo writes into requests whose own status is blank.
     */
    private static final String storeStatus = "1";
    @Autowired
    private UFavoriteReadManage uFavoriteReadManage;

    @Autowired
    private StoreAction storeAction;

    @Autowired
    private StoreClient storeClient;
    @Autowired
    private StoreManage storeManage;
    @Autowired
    private MerchantOrgAddressManage merchantOrgAddressManage;
    @Autowired
    private OrderReturnSettingManage orderReturnSettingManage;
    @Autowired
    private OrgInfoService orgInfoService;
    @Autowired
    private PageInfoManager pageInfoManager;
    @Autowired
    private OrgCoverageManage orgCoverageManage;
    @Autowired
    private StoreThirdInfoManage storeThirdInfoManage;
    @Resource
    private StoreMapper storeMapper;
    @Autowired
    private UserAuthManage userAuthManage;
    @Autowired
    private OrgDeliveryManage orgDeliveryManage;

    @Autowired
    private DepartmentMapper departmentMapper;
    @Autowired
    private StoreInfoMapper storeInfoMapper;
    @Autowired
    private ChannelMapper channelMapper;

    @Autowired
    private FreightService freightService;

    @Autowired
    private MerchantOrgChannelManage merchantOrgChannelManage;

    @Autowired
    private MerchantOrgInfoManage merchantOrgInfoManage;

    /**
     * Used only by setStoreIdGeneralCache, to read and set the time-to-live of the store-id cache
     * key.
     */
    @Autowired
    private RedisUtil redisUtil;

    @Override
    public OutputDTO<PageResponse<StoreQueryStoreOrgPageByParamsResponse>> queryStoreOrgPageByParams(InputDTO<StoreQueryStoreOrgPageByParamsRequest> inputDTO) {
        //分页默认值
        StoreQueryStoreOrgPageByParamsRequest storeOrgInfoInDTO = inputDTO.getData();
        Integer itemsPerPage = storeOrgInfoInDTO.getItemsPerPage();
        Integer currentPage = storeOrgInfoInDTO.getCurrentPage();
        // Page size null or 0 becomes 10, and anything above 500 is cut to 500 (800 → 500);
        // negative sizes pass through. A null or 0 page number becomes 1. Both are written back to
        // the request so that the copy made below carries them.
        if (itemsPerPage == null || itemsPerPage == 0) {
            itemsPerPage = 10;
        } else if (itemsPerPage > 500) {
            itemsPerPage = 500;
        }
        if (currentPage == null || currentPage == 0) {
            currentPage = 1;
        }

        storeOrgInfoInDTO.setItemsPerPage(itemsPerPage);
        storeOrgInfoInDTO.setCurrentPage(currentPage);

        // Calendar lookups and enrichment run only when the total is positive. An empty result
        // skips them and yields an empty response list with total 0.
        PageResult<StoreOrgInfoOutDTO> pageResult = storeManage.queryStoreOrgPageInfo(storeOrgInfoInDTO.copyTo(new StoreOrgInfoInDTO()));

        if (pageResult.getTotal() > 0) {
            List<Long> storeIdList = pageResult.getListObj().stream().map(StoreOrgInfoOutDTO::getStoreId).collect(Collectors.toList());
            // Two batched lookups keyed by store id, one for delivery calendars and one for
            // business-hours calendars, so each row is filled from a map instead of a query per
            // store. A store missing from a map gets null.
            Map<Long, List<DistributionItemsOutDTO>> distributionMap = storeManage.queryStoreCalendarInfoByOrgIds(storeIdList, ConstantMerchant.TimeType.DISTRIBUTION);
            Map<Long, List<DistributionItemsOutDTO>> businessDistributionMap = storeManage.queryStoreCalendarInfoByOrgIds(storeIdList, ConstantMerchant.TimeType.BUSINESS);
            // Fallback logo for rows whose own logo URL is blank, read once per call rather than
            // once per row.
            String logoUrl = pageInfoManager.getStringByKey("defaultStoreLogo");
            for (StoreOrgInfoOutDTO i : pageResult.getListObj()) {
                i.setStoreName(MtcLocaleUtils.automatchLocale(i.getStoreName(), i.getStoreNameLan2()));
                i.setDetailAddress(MtcLocaleUtils.automatchLocale(i.getDetailAddress(), i.getDetailAddressLan2()));
                i.setChannelCodesStr(i.getChannelCode());
                i.setDistributionItemsOutDTOList(distributionMap.get(i.getStoreId()));
                if (StringUtils.isBlank(i.getLogoUrl())) {
                    i.setLogoUrl(logoUrl);
                }
                // A null business state becomes 0 before setStoreOrgInfo, which unboxes it in a
                // comparison with 1.
                if (Objects.isNull(i.getBusinessState())) {
                    i.setBusinessState(0);
                }
                setStoreOrgInfo(i, businessDistributionMap.get(i.getStoreId()));
            }
        }

        PageResponse<StoreQueryStoreOrgPageByParamsResponse> result = PageResponse
                .ok(pageResult.getListObj().stream()
                        .map(i -> new StoreQueryStoreOrgPageByParamsResponse().copyFrom(i))
                        .collect(Collectors.toList()))
                .withTotal(pageResult.getTotal());
        // The converted rows also go into the general cache hash keyed by store id. This happens
        // after conversion, so the cache holds response objects, not the internal DTOs.
        setStoreGeneralCache(result.getListObj());
        return SoaUtil.resultSucess(result);
    }

    /**
     * 设置配送时间、覆盖范围及当前日期的营业时间信息
     *
     * @param outDTO
     */
    private void setStoreOrgInfo(StoreOrgInfoOutDTO outDTO, List<DistributionItemsOutDTO> itemsOutDTOList) {
        // Delivery is a string count of minutes, and blank counts as 0. Delivery time is now plus
        // that many minutes, e.g. "30" gives now + 30 × 60 × 1000 = 1,800,000 ms.
        Integer delivery = org.apache.commons.lang.StringUtils.isBlank(outDTO.getDelivery()) ? 0 : Integer.valueOf(outDTO.getDelivery());
        outDTO.setDeliveryTime(new Date(System.currentTimeMillis() + (delivery * 60 * 1000)));
        outDTO.setContactInformation(StringUtils.isNotBlank(outDTO.getContactInformation()) ? outDTO.getContactInformation() : "");
        // Coverage polygons are loaded here with one call per store, unlike the calendar maps,
        // which the caller fetches in one batch.
        outDTO.setPointList(orgCoverageManage.getPtsAll(outDTO.getStoreId()));
        outDTO.setDistributionItemsOutDTOList(itemsOutDTOList);
        // With no business calendar for the store, nothing else is derived: no business items,
        // start or end times, and no end timestamp.
        if (CollectionUtils.isEmpty(itemsOutDTOList)) {
            return;
        }
        // Picks today's entry by matching the ISO day of week (Monday 1 to Sunday 7) against week.
        // If none matches, an empty DistributionItemsOutDTO takes its place, so the result is
        // never null.
        DistributionItemsOutDTO distributionItemsOutDTO = itemsOutDTOList.stream()
                .filter(x -> LocalDateTime.now().getDayOfWeek().getValue() == x.getWeek().intValue())
                .findFirst().orElseGet(DistributionItemsOutDTO::new);
        if (Objects.isNull(distributionItemsOutDTO)) {
            return;
        }
        // Type 2 is handled as open all day: today's date with 00:00:00 and 24:00:00 becomes the
        // start and end, the current time string is set, and no per-interval check follows.
        if ((distributionItemsOutDTO.getType() != null && distributionItemsOutDTO.getType() == 2)) {
            outDTO.setBusinessStartTime(DateUtils.date2Str(new Date(), "yyyy-MM-dd").concat(" 00:00:00"));
            outDTO.setBusinessEndTime(DateUtils.date2Str(new Date(), "yyyy-MM-dd").concat(" 24:00:00"));
            outDTO.setNowTimeStr(DateUtils.date2Str(new Date()));
            return;
        }
        // Otherwise today's entry is exposed as a one-element business items list, even when it is
        // the empty placeholder.
        List<DistributionItemsOutDTO> outList = new ArrayList<>();
        outList.add(distributionItemsOutDTO);
        outDTO.setBusinessItemsList(outList);
        List<DistributionDayItemsOutDTO> distributionDayItemsOutDTO = distributionItemsOutDTO.getDistributionDayItemsOutDTO();
        if (CollectionUtils.isNotEmpty(distributionDayItemsOutDTO)) {
            boolean flag = true;
            // CommonUtils turns each of today's intervals into millisecond bounds. When business
            // state is 1 and now lies inside [start, end], the end is stored in seconds. If
            // several intervals match, the last one wins because the loop does not stop.
            for (DistributionDayItemsOutDTO dto : distributionDayItemsOutDTO) {
                Long start = CommonUtils.getTimeByMilliseconds(dto.getBeginDateStr());
                Long end = CommonUtils.getTimeByMilliseconds(dto.getEndDateStr());
                if (1 == outDTO.getBusinessState() && System.currentTimeMillis() <= end && System.currentTimeMillis() >= start) {
                    outDTO.setBusinessEndTimestamp(end / 1000);
                    flag = false;
                }
            }
        }
    }

    /**
     * Writes the rows into the general cache hash under the fixed prefix, keyed by store id.
     * Collectors.toMap throws IllegalStateException when two rows share a store id, so each store
     * must appear once. An empty list writes nothing.
     */
    private void setStoreGeneralCache(List<StoreQueryStoreOrgPageByParamsResponse> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();
        generalCache.hMSet("general_cache_merchant_store_", list.stream().collect(Collectors.toMap(StoreQueryStoreOrgPageByParamsResponse::getStoreId, Functions.identity())));
    }

    @Override
    public OutputDTO<StoreQueryStoreOrgInfoByIdResponse> queryStoreOrgInfoById(InputDTO<StoreQueryStoreOrgInfoByIdRequest> inputDTO) {
        // The request is copied into the internal input DTO, and the single store returned by
        // StoreManage is converted with copyFrom.
        StoreOrgInfoInDTO storeOrgInfoInDTO = inputDTO.getData().copyTo(new StoreOrgInfoInDTO());
        StoreOrgInfoOutDTO storeOrgInfoOutDTO = storeManage.queryStoreOrgInfoById(storeOrgInfoInDTO);
        return new StoreQueryStoreOrgInfoByIdResponse().copyFrom(storeOrgInfoOutDTO).toOutputDTO();
    }

    @Override
    public OutputDTO<List<StoreQueryStoreAddressListResponse>> queryStoreAddressList(InputDTO<StoreQueryStoreAddressListRequest> inputDTO) {
        StoreOrgInfoInDTO storeOrgInfoInDTO = inputDTO.getData().copyTo(new StoreOrgInfoInDTO());
        // Only the store id of the copied request is used for the address lookup.
        List<MerchantAddressOutDTO> addressOutDTOList = merchantOrgAddressManage.queryOrgAddressForApi(storeOrgInfoInDTO.getStoreId());
        return SoaUtil.resultSucess(addressOutDTOList.stream().map(i -> new StoreQueryStoreAddressListResponse().copyFrom(i)).collect(Collectors.toList()));
    }

    @Override
    public OutputDTO<List<StoreQueryStoreIdListResponse>> queryStoreIdList(InputDTO<StoreQueryStoreIdListRequest> inputDTO) {
        List<StoreQueryStoreIdListResponse> storeQueryStoreIdListResponses = new ArrayList<>();
        List<String> sysSourceList = inputDTO.getData().getSysSourceList();
        // A non-null merchant id list, even an empty one, selects the merchant-scoped query, which
        // also receives the store ids. Otherwise only source and store ids filter.
        if(Objects.nonNull(inputDTO.getData().getMerchantIdList())){
            //按商家id查询
            storeQueryStoreIdListResponses = storeMapper.storeQueryMerchantIdList(sysSourceList,
                    inputDTO.getData().getMerchantIdList(),inputDTO.getData().getStoreIdList());
        }else{
            storeQueryStoreIdListResponses = storeMapper.storeQueryStoreIdList(sysSourceList,inputDTO.getData().getStoreIdList());
        }
        return SoaUtil.resultSucess(storeQueryStoreIdListResponses);
    }

    @Override
    public OutputDTO<StoreQueryConditionListResponse> queryStoreByCondition(InputDTO<StoreQueryConditionListRequest> inputDTO) {
        // At least one of name, code, store ids, merchant ids or channel codes must be present.
        // Otherwise an error comes back without a query.
        if (StringUtils.isEmpty(inputDTO.getData().getStoreName())
                && StringUtils.isEmpty(inputDTO.getData().getStoreCode())
                && CollectionUtils.isEmpty(inputDTO.getData().getStoreIds())
                && CollectionUtils.isEmpty(inputDTO.getData().getMerchantIds())
                && CollectionUtils.isEmpty(inputDTO.getData().getChannelCodeList())) {
            return SoaUtil.resultError("param is null");
        }
        //分页默认值
        if (inputDTO.getData().getSize() == null || inputDTO.getData().getSize() == 0) {
            inputDTO.getData().setSize(10);
        }
        List<StoreQueryConditionDTO> storeList = storeMapper.queryStoreByCondition(inputDTO.getData());
        StoreQueryConditionListResponse storeQueryConditionListResponse = new StoreQueryConditionListResponse();
        storeQueryConditionListResponse.setStoreList(storeList);
        return SoaUtil.resultSucess(storeQueryConditionListResponse);
    }

    @Override
    public OutputDTO<List<StoreOutDTOListResponse>> queryStoreListByStoreIds(InputDTO<StoreInDTOListRequest> inputDTO) {

        // A missing request or an empty store id list yields a success with an empty list, not an
        // error.
        if(inputDTO.getData() == null
                || CollectionUtils.isEmpty(inputDTO.getData().getStoreIds())){
            return SoaUtil.resultSucess(new ArrayList<>());
        }
        AuthStoreInDTO storeAuthInDTO = new AuthStoreInDTO();
        storeAuthInDTO.setStoreIds(inputDTO.getData().getStoreIds());
        // Authorised store ids come from EmployeeContainer: for the DTO's user id when one is set,
        // otherwise for the current caller. listAuthStoreByPage then receives both the requested
        // ids and these authorised ids.
        List<Long> authStoreIds  = (storeAuthInDTO.getUserId() != null ?
                EmployeeContainer.getStoreInfo(storeAuthInDTO.getUserId()) : EmployeeContainer.getStoreInfo())
                .getAuthStoreList().stream().map(AuthStoreDTO::getStoreId)
                .collect(Collectors.toList());
        storeAuthInDTO.setAuthStoreIds(authStoreIds);
        PageResult<AuthStoreOutDTO> result = userAuthManage.listAuthStoreByPage(storeAuthInDTO);
        List<StoreOutDTOListResponse> res = new ArrayList<>();
        // Each returned row is copied field by field into the response type; an empty page gives
        // an empty list.
        if(CollectionUtils.isNotEmpty(result.getListObj())){
            for(AuthStoreOutDTO item:result.getListObj()){
                StoreOutDTOListResponse storeOutDTOListResponse = new StoreOutDTOListResponse();
                BeanUtils.copyProperties(item,storeOutDTOListResponse);
                res.add(storeOutDTOListResponse);
            }
        }
        return SoaUtil.resultSucess(res);
    }

    /**
     * 根据商家退单设置组织ID,查询对应商家退单设置信息
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<StoreQueryOrderReturnSettingResponse> queryOrderReturnSetting(InputDTO<StoreQueryOrderReturnSettingRequest> inputDTO) {
        // The request is copied into OrderReturnSettingDTO, and the PO that comes back is
        // converted into the response.
        OrderReturnSettingPO po = orderReturnSettingManage.queryOrderReturnSetting(inputDTO.getData().copyTo(new OrderReturnSettingDTO()));
        return new StoreQueryOrderReturnSettingResponse().copyFrom(po).toOutputDTO();
    }
    //查询组织的渠道列表
    private Map<Long, List<ChannelInfoOutDTO>> queryOrgChannelList(List<Long> orgIds) {
        // Delegates to OrgInfoService, which returns channel lists keyed by organisation id.
        return orgInfoService.queryOrgChannelList(orgIds);
    }

    /**
     * 分页查询门店简要信息
     */
    @Override
    public OutputDTO<PageResponse<StoreQueryStoreOrgSimplePageResponse>> queryStoreOrgSimplePage(InputDTO<StoreQueryStoreOrgSimplePageRequest> inputDTO) {
        //分页默认值
        StoreQueryStoreOrgSimplePageRequest storeOrgInfoInDTO = inputDTO.getData();
        Integer itemsPerPage = storeOrgInfoInDTO.getItemsPerPage();
        Integer currentPage = storeOrgInfoInDTO.getCurrentPage();
        // Same page defaults as the full page query: size 0 → 10, 1000 → 500, and page null or 0 →
        // 1.
        if (itemsPerPage == null || itemsPerPage == 0) {
            itemsPerPage = 10;
        } else if (itemsPerPage > 500) {
            itemsPerPage = 500;
        }
        if (currentPage == null || currentPage == 0) {
            currentPage = 1;
        }

        storeOrgInfoInDTO.setItemsPerPage(itemsPerPage);
        storeOrgInfoInDTO.setCurrentPage(currentPage);

        // Unlike the full page query, rows are converted directly, with no calendar, coverage,
        // logo default or cache step.
        PageResult<StoreOrgInfoSimpleOutDTO> pageResult = storeManage.queryStoreOrgSimplePageInfo(storeOrgInfoInDTO.copyTo(new StoreOrgInfoInDTO()));

        PageResponse<StoreQueryStoreOrgSimplePageResponse> result = PageResponse
                .ok(pageResult.getListObj().stream()
                        .map(i -> new StoreQueryStoreOrgSimplePageResponse().copyFrom(i))
                        .collect(Collectors.toList()))
                .withTotal(pageResult.getTotal());
        return SoaUtil.resultSucess(result);
    }

    /**
     * 门店通更新渠道
     * @param inputDTO
     * @return
     */
    @SyncOrgLog(type = 3,value = "saveStore")
    @Override
    public OutputDTO<Long> saveStore(InputDTO<StoreSaveRequest> inputDTO){
        logger.info("门店通更新渠道接收参数: {}",JSON.toJSONString(inputDTO));
        OutputDTO outputDTO = new OutputDTO();
        //将request同步转成storeThirdInfoInDTO
        if(inputDTO != null && inputDTO.getData() != null) {
            //校验价格系数
            if (inputDTO.getData().getPriceCoefficient()!= null && inputDTO.getData().getPriceCoefficient().compareTo(BigDecimal.ZERO) <= 0) {
                //价格系数同步异常
                outputDTO.setCode("795001");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("价格系数同步异常！");
                return outputDTO;
            }

            // E-prescription service 3 requires a prescription organisation code. Other service
            // values, or null, skip this check.
            if(inputDTO.getData().getePrescriptionService() != null && inputDTO.getData().getePrescriptionService() == 3 &&
                    inputDTO.getData().getPrescriptionOrgCode()==null){
                outputDTO.setCode("105005");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("幂诊续方,处方服务对应第三方商家编码不能为空！");
                return outputDTO;
            }

            try {
                StoreThirdInfoInDTO storeThirdInfoInDTO = inputDTO.getData().copyTo(new StoreThirdInfoInDTO());
                // The company id is put into SystemContext before the merchant lookup and the save
                // below.
                SystemContext.setCompanyId(CommonConstant.COMPANY_ID);

                // A data source equal to the code of DataSourceEnum.MHP turns on the merchant-info
                // fill even when the caller left the flag off.
                if(StringUtils.isNotBlank(storeThirdInfoInDTO.getDataSource())
                        && DataSourceEnum.MHP.getCode().equals(storeThirdInfoInDTO.getDataSource())
                ){
                    storeThirdInfoInDTO.setUseMerchantInfoFlag(true);
                }

                // The fill needs both the flag and a merchant id. Without a merchant id the store
                // is saved as sent; an unknown merchant id ends the call with code 105005.
                if(storeThirdInfoInDTO.isUseMerchantInfoFlag() && storeThirdInfoInDTO.getMerchantId() != null){
                    MerchantOrgBaseInfoResultVO data = merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(storeThirdInfoInDTO.getMerchantId());
                    if(data == null){
                        outputDTO.setCode("105005");
                        outputDTO.setFlag(false);
                        outputDTO.setErrorMessage("根据merchantId未找到对应的商家");
                        return outputDTO;
                    }

                    //填充默认值  门店基础信息通过商家基础信息获取
                    storeThirdInfoInDTO.setStoreStatus(StringUtils.isEmpty(storeThirdInfoInDTO.getStoreStatus())? "1" : storeThirdInfoInDTO.getStoreStatus());
                    //默认营业状态为 营业中
                    storeThirdInfoInDTO.setBusinessState(StringUtils.isEmpty(storeThirdInfoInDTO.getBusinessState())? "1" : storeThirdInfoInDTO.getBusinessState());
                    //填充默认的地址信息等
                    storeThirdInfoInDTO.setContactName(StringUtils.isEmpty(storeThirdInfoInDTO.getContactName())? data.getContactName() : storeThirdInfoInDTO.getContactName());
                    storeThirdInfoInDTO.setMobileNo(StringUtils.isEmpty(storeThirdInfoInDTO.getMobileNo())? data.getMobileNo() : storeThirdInfoInDTO.getMobileNo());
                    storeThirdInfoInDTO.setDetailAddress(StringUtils.isEmpty(storeThirdInfoInDTO.getDetailAddress())? data.getContactDetailAddress() : storeThirdInfoInDTO.getDetailAddress());
                    storeThirdInfoInDTO.setLatitude(storeThirdInfoInDTO.getLatitude() == null? data.getLatitude() : storeThirdInfoInDTO.getLatitude());
                    storeThirdInfoInDTO.setLongitude(storeThirdInfoInDTO.getLongitude() == null? data.getLongitude() : storeThirdInfoInDTO.getLongitude());

                    // Region codes and coordinates are tested for null, not for emptiness, so an
                    // empty code string from the caller is kept.
                    storeThirdInfoInDTO.setProvinceCode(storeThirdInfoInDTO.getProvinceCode() == null? data.getContactProvinceCode() : storeThirdInfoInDTO.getProvinceCode());
                    storeThirdInfoInDTO.setCityCode(storeThirdInfoInDTO.getCityCode() == null? data.getContactCityCode() : storeThirdInfoInDTO.getCityCode());
                    storeThirdInfoInDTO.setRegionCode(storeThirdInfoInDTO.getRegionCode() == null? data.getContactRegionCode() : storeThirdInfoInDTO.getRegionCode());
                    storeThirdInfoInDTO.setStoreName(StringUtils.isEmpty(storeThirdInfoInDTO.getStoreName())? data.getOrgName() : storeThirdInfoInDTO.getStoreName());
                    //填充Logo图片路径
                    storeThirdInfoInDTO.setLogoUrl(StringUtils.isEmpty(storeThirdInfoInDTO.getLogoUrl())? data.getLogoUrl() : storeThirdInfoInDTO.getLogoUrl());
                    //填充联系方式
                    storeThirdInfoInDTO.setContactInformation(StringUtils.isEmpty(storeThirdInfoInDTO.getContactInformation())? data.getContactInformation() : storeThirdInfoInDTO.getContactInformation());
                }

                // saveStoreWithTx returns the saved store id, which becomes the data of a success
                // result with code 0.
                Long storeId = storeThirdInfoManage.saveStoreWithTx(storeThirdInfoInDTO);
                outputDTO.setCode("0");
                outputDTO.setFlag(true);
                outputDTO.setData(storeId);
            } catch (OdyBusinessException ex) {
                logger.error("门店通更新渠道异常:", ex);
                OdyExceptionFactory.log(ex);
                ExceptionCode exception = ExceptionUtil.getMessage(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode(exception.getCode());
                outputDTO.setErrorMessage(exception.getMessage());
            } catch (Exception ex) {
                logger.error("门店通更新渠道失败: {}",ex);
                OdyExceptionFactory.log(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode("-1");
                outputDTO.setErrorMessage("门店通更新渠道失败");
            }
            return outputDTO;
        }else{
            //请输入参数
            outputDTO.setCode("105005");
            // A null input or null data is answered with code 105005.
            outputDTO.setFlag(false);
            outputDTO.setErrorMessage("入参不能为空！");
            return outputDTO;
        }
    }

    /**
     * 根据orgId来查询门店状态
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<List<StoreQueryStoreStatusByOrgIdResponse>> queryStoreStatusByOrgId(InputDTO<StoreQueryStoreStatusByOrgIdRequest> inputDTO) {
        // A null org id list returns an error, but an empty list is still queried.
        List<Long> orgIds = inputDTO.getData().getOrgId();

        if(orgIds !=null) {
            // Loads each store's cooperation and prescription settings. getPrescriptionStatus sets
            // prescriptionStatus on every row. It returns only the rows that need the external
            // check: prescriptions allowed, service 3, cooperation not 0, and a non-zero
            // prescription org code.
            List<StoreQueryStoreStatusByOrgIdResponse> dto = storeMapper.getStoreStatusByOrgId(orgIds);
            //上面查出存在处方配置的的门店，然后调用接口判定是否有效
            List<StoreQueryStoreStatusByOrgIdResponse> storePrescriptionLostItems = getPrescriptionStatus(dto);
            if(storePrescriptionLostItems.size()>0){
                List<Long> storePrescriptionLostIds = storePrescriptionLostItems.stream().map(StoreQueryStoreStatusByOrgIdResponse::getPrescriptionOrgCode)
                        .collect(Collectors.toList());
                // Prescription org codes are sent to StoreClient as merchant ids. A null or empty
                // answer aborts the whole call with business exception 100305.
                StoreStatusResult storeStatusResult = storeClient.queryStateByMerchantIds(storePrescriptionLostIds);
                if(storeStatusResult.getData() == null || storeStatusResult.getData().size() <=0){
                    throw OdyExceptionFactory.businessException("100305");
                }
                List<StoreStatusByOrgIdDTO>  data = storeStatusResult.getData();
                //查出有效的门店和无效的门店
                List<Long> effectMerchantIds = data.stream().filter(StoreStatusByOrgIdDTO::getStatus)
                        .map(StoreStatusByOrgIdDTO::getMerchantId)
                        .collect(Collectors.toList());
                List<Long> notEffectMerchantIds = data.stream().filter(mp->mp.getStatus() == false)
                        .map(StoreStatusByOrgIdDTO::getMerchantId)
                        .collect(Collectors.toList());
                List<Long> effectStoreIds = new ArrayList<>();
                List<Long> notEffectStoreIds = new ArrayList<>();
                // A row whose org code is reported effective gets cooperation 0 and prescription
                // status YES, and its org id is queued for the write below. A row whose code is
                // missing from the answer keeps status NOT.
                for(StoreQueryStoreStatusByOrgIdResponse dt:storePrescriptionLostItems){
                    if(notEffectMerchantIds.contains(dt.getPrescriptionOrgCode())){
                        notEffectStoreIds.add(dt.getOrgId());
                    }
                    else if(effectMerchantIds.contains(dt.getPrescriptionOrgCode())){
                        //这种情况不在意处方配置，只看合作状态
                        dt.setCooperationStatus(effect);
                        effectStoreIds.add(dt.getOrgId());
                        dt.setPrescriptionStatus(TinyTypeEnum.YES.getValue());
                    }
                }
                logger.info("需要更改状态的店铺id{}",effectStoreIds);
                //更新合作状态
                if(effectStoreIds.size()>0){
                    // Only effective rows are saved, as STATUS_VALID; nothing is written for the
                    // rest.
                    storeMapper.updateStoreStatus(effectStoreIds,StoreCooperationStatusEnum.STATUS_VALID.getKey());
                }
            }
            // Final cooperation status depends only on prescriptionStatus: YES gives 0 and
            // anything else 1, replacing the loaded values. Example: service 3, cooperation 1,
            // code 55 reported true → YES → 0.
            dto.forEach(item -> item.setCooperationStatus(item.getPrescriptionStatus() != null && item.getPrescriptionStatus().equals(TinyTypeEnum.YES.getValue()) ? effect : notEffect));
            return SoaUtil.resultSucess(dto);
        }
        return SoaUtil.resultError("param is null");
    }

    /**
     * 查询是否存在处方服务配置
     * @param dto
     * @return
     */
    private List<StoreQueryStoreStatusByOrgIdResponse> getPrescriptionStatus(List<StoreQueryStoreStatusByOrgIdResponse> dto) {
        // Every row starts at prescription status NOT and is changed in place. The returned list
        // holds only rows that still need an external check.
        List<StoreQueryStoreStatusByOrgIdResponse> list = new ArrayList<>();
        for (StoreQueryStoreStatusByOrgIdResponse item : dto) {
            item.setPrescriptionStatus(TinyTypeEnum.NOT.getValue());
            // A blank cooperation status, or a blank or zero prescription org code, marks the row
            // not effective before any other check.
            if (ObjectUtil.isBlank(item.getCooperationStatus()) || ObjectUtil.isBlank(item.getPrescriptionOrgCode())
                    || item.getPrescriptionOrgCode() == 0) {
                item.setCooperationStatus(notEffect);
            }
            // 未配置允许上架处方药，跳过
            if (item.getAllowPrescription() == null || !item.getAllowPrescription().equals(TinyTypeEnum.YES.getValue())
                    || item.getePrescriptionService() ==null
            ) {
                continue;
            }
            // Service 1 or 2 is usable at once. Service 3 is usable when cooperation is already 0;
            // otherwise it is returned for checking only if it carries a non-zero org code. Other
            // service values keep NOT.
            if (item.getePrescriptionService().equals(1) || item.getePrescriptionService().equals(2)) {
                // 自有处方直接返回可用
                item.setPrescriptionStatus(TinyTypeEnum.YES.getValue());
            } else if (item.getePrescriptionService().equals(3)) {
                //幂诊续方 看合作状态
                if (item.getCooperationStatus().equals(effect)) {
                    item.setPrescriptionStatus(TinyTypeEnum.YES.getValue());
                    continue;
                }
                if (item.getPrescriptionOrgCode() == null || item.getPrescriptionOrgCode() == 0) {
                    // 如果配置了幂诊续方  对应的商家编码不能为空
                    continue;
                }
                list.add(item);
            }
        }
        return list;
    }
    /**
     * 1)operate为空或为1时，先将orgId对应门店的合作状态更新为无效
     * 2)查询并返回门店最新状态
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<List<StoreUpdateStoreStatusByOrgIdResponse>> updateStoreOrgInfoById(InputDTO<StoreUpdateStoreStatusByOrgIdRequest> inputDTO) {
        // A null or empty org id list returns an error.
        List<Long> orgIds = inputDTO.getData().getOrgId();
        if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(orgIds)) {
            List<StoreQueryStoreStatusByOrgIdResponse> dto = new ArrayList<>();
            // With operate null or 1, the stores are first set to STATUS_INVALID, so the read
            // below sees the reset status. Any other operate value only reads.
            if(null == inputDTO.getData().getOperate() || inputDTO.getData().getOperate().equals(1)) {
                //先更新状态为未放量
                storeMapper.updateStoreStatus(orgIds,StoreCooperationStatusEnum.STATUS_INVALID.getKey());
            }
            //查询最新状态
            dto = storeMapper.getStoreStatusByOrgId(orgIds);
            // Only the in-place prescriptionStatus is used here. Unlike queryStoreStatusByOrgId,
            // this method makes no external check and no STATUS_VALID write.
            getPrescriptionStatus(dto);
            dto.forEach(item -> item.setCooperationStatus(item.getPrescriptionStatus() != null && item.getPrescriptionStatus().equals(TinyTypeEnum.YES.getValue()) ? effect : notEffect));
            List<StoreUpdateStoreStatusByOrgIdResponse> list = new ArrayList<>();
            for(StoreQueryStoreStatusByOrgIdResponse st:dto){
                StoreUpdateStoreStatusByOrgIdResponse ut = new StoreUpdateStoreStatusByOrgIdResponse();
                if(ObjectUtil.isBlank(st.getCooperationStatus())){
                    st.setCooperationStatus(notEffect);
                }
                // Spring BeanUtils copies the matching properties into the response row.
                org.springframework.beans.BeanUtils.copyProperties(st,ut);
                list.add(ut);
            }
            return SoaUtil.resultSucess(list);
        }
        return SoaUtil.resultError("param is null");
    }

    @Override
    public OutputDTO<List<StoreQueryInfoByStoreIdsResponse>> queryStoreInfoByStoreIds(InputDTO<StoreQueryInfoByStoreIdsRequest> inputDTO) {
        List<Long> storeIds = inputDTO.getData().getStoreId();
        // A null or empty store id list gives an error; otherwise the mapper rows are returned
        // unchanged.
        if(CollectionUtils.isNotEmpty(storeIds)){
            List<StoreQueryInfoByStoreIdsResponse> responses = storeMapper.queryStoreInfoByStoreIds(storeIds);
            return SoaUtil.resultSucess(responses);
        }
        return SoaUtil.resultError("param is null");
    }

    @Override
    public OutputDTO<List<StoreQueryStoreStatusInfoByStoreIdsResponse>> queryStoreStatusInfoByStoreIds(InputDTO<StoreQueryStoreStatusInfoByStoreIdsRequest> inputDTO) {
        List<Long> storeIds = inputDTO.getData().getStoreId();
        // Store ids must be non-empty; the status rows come straight from the mapper.
        if(CollectionUtils.isNotEmpty(storeIds)){
            List<StoreQueryStoreStatusInfoByStoreIdsResponse> responses = storeMapper.queryStoreStatusInfoByStoreIds(storeIds);
            return SoaUtil.resultSucess(responses);
        }
        return SoaUtil.resultError("param is null");
    }

    /**
     * Joins ids with commas, e.g. [3, 5, 8] → "3,5,8". A null or empty list prints a message to
     * standard output and returns an empty string.
     */
    private String listToString(List<Long> list){
        String resultString = "";
        if(null==list||list.size()<=0){
            System.out.println("list内容为空！");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i));
                    sb.append(",");
                } else {
                    sb.append(list.get(i));
                }
            }
            resultString = sb.toString();
        }
        return resultString;
    }

    @Override
    public OutputDTO<List<StoreQueryStoreInfoByStoreIdsResponse>> queryStoreInfoByStoreIdsList(InputDTO<StoreQueryStoreInfoByStoreIdsRequest> inputDTO) {
        StoreQueryStoreInfoByStoreIdsRequest request = inputDTO.getData();
        List<Long> storeIds = inputDTO.getData().getStoreIds();
        // Needs at least one of store ids, third-party org codes or merchant ids; the whole
        // request then goes to the mapper.
        if(CollectionUtils.isEmpty(storeIds)
            && CollectionUtils.isEmpty(request.getThirdOrgCodes()) && CollectionUtils.isEmpty(request.getMerchantIds())){
            return SoaUtil.resultError("param is null");
        }
        List<StoreQueryStoreInfoByStoreIdsResponse> responses = storeMapper.selectStoreStatusInfoByStoreIds(request);
        return SoaUtil.resultSucess(responses);
    }

    @Override
    public OutputDTO<List<StoreQueryStoreInfoByMerchantIdResponse>> getStoreInfoByMerchantId(InputDTO<StoreQueryStoreInfoByMerchantIdRequest> inputDTO) {
        // A null input or null data throws NullPointerException with these messages instead of
        // returning an error result. Only a null merchant id is answered as an error.
        Objects.requireNonNull(inputDTO,"未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(),"未获取到inputDTO.getData()");
        Long merchantId = inputDTO.getData().getMerchantId();
        if(Objects.isNull(merchantId)){
            return SoaUtil.resultError("param is null");
        }
        List<StoreQueryStoreInfoByMerchantIdResponse> storeInfoList = storeMapper.selectStoreInfoByMerchantId(inputDTO.getData());
        return SoaUtil.resultSucess(storeInfoList);
    }

    @Override
    public OutputDTO<StoreDeliveryRuleResponse> queryStoreDeliveryByStoreId(InputDTO<StoreDeliveryByStoreIdRequest> inputDTO) {
        Objects.requireNonNull(inputDTO,"未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(),"未获取到inputDTO.getData()");
        // Returns the manage layer's OutputDTO unchanged, looked up by the request's org id.
        return orgDeliveryManage.queryStoreDeliveryByStoreId(inputDTO.getData().getOrgId());
    }

    @Override
    public OutputDTO<List<StoreDeliveryRuleResponse>> queryStoreDeliveryByStoreIds(InputDTO<StoreDeliveryByStoreIdsRequest> inputDTO) {
        Objects.requireNonNull(inputDTO,"未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(),"未获取到inputDTO.getData()");
        // Same as the single-store lookup, passing the list of org ids to the manage layer.
        return orgDeliveryManage.queryStoreDeliveryByStoreIds(inputDTO.getData().getOrgIds());
    }

    /**
     * 通过组织架构查询下面所有门店参数
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<PageResponse<QueryStoresByDepartmentIdResponse>> queryStoresByDepartmentId(InputDTO<QureyStoresByDepartmentIdRequest> inputDTO) {
        logger.info("通过组织架构查询下面所有店铺参数: {}",JSON.toJSONString(inputDTO));
        PageResponse<QueryStoresByDepartmentIdResponse> pageResponse = new PageResponse<>();
        QureyStoresByDepartmentIdRequest requestData = inputDTO.getData();
        List<Long> departmentIds = requestData.getDepartmentIds();
        if(CollectionUtils.isEmpty(departmentIds)){
            pageResponse.setCode("105005");
            pageResponse.setMessage("入参不能为空！");
            pageResponse.setData(new ArrayList<>());
            return pageResponse.toOutputDTO();
        }
        // Only departments that exist and are not deleted are kept. If none of the ids match, code
        // 160266 is returned with empty data.
        List<UDepartmentPO> uDepartmentPOS = departmentMapper.list(new QueryParam().in("id",departmentIds).eq("isDeleted", 0));
        if(CollectionUtils.isEmpty(uDepartmentPOS)){
            pageResponse.setCode("160266");
            pageResponse.setMessage("入参异常,没有对应组织架构！");
            pageResponse.setData(new ArrayList<>());
            return pageResponse.toOutputDTO();
        }
        // A page number alone gets 10 per page, and a size alone gets page 1. With both null the
        // query is unpaged and rows go to data; paged rows go to listObj together with the total.
        if(requestData.getCurrentPage()==null&&requestData.getItemsPerPage()!=null){
            requestData.setCurrentPage(1);
        }
        if(requestData.getCurrentPage()!=null&&requestData.getItemsPerPage()==null){
            requestData.setItemsPerPage(10);
        }
        if(requestData.getCurrentPage() == null && requestData.getItemsPerPage() == null){
            List<QueryStoresByDepartmentIdResponse> departmentRelatedStores = storeInfoMapper.getDepartmentRelatedStores(uDepartmentPOS, requestData.getChannelCode(), requestData.getOrgName());
            pageResponse.setData(departmentRelatedStores);
        }else{
            // PageHelper.startPage binds to the next mapper query on this thread, which lets the
            // returned list be cast to Page. No other query may run between these two lines. An
            // empty page leaves listObj and total unset.
            PageHelper.startPage(requestData.getCurrentPage(),requestData.getItemsPerPage());
            Page<QueryStoresByDepartmentIdResponse> page =(Page<QueryStoresByDepartmentIdResponse>) storeInfoMapper.getDepartmentRelatedStores(uDepartmentPOS, requestData.getChannelCode(), requestData.getOrgName());
            if (page != null&&CollectionUtils.isNotEmpty(page.getResult())) {
                pageResponse.setTotal(page.getTotal());
                pageResponse.setListObj(page.getResult());
            }
        }


        return pageResponse.toOutputDTO();
    }

    @Override
    public OutputDTO<List<QueryStoresByStoreCodeResponse>> queryStoresByStoreCode(InputDTO<QureyStoresByStoreCodeRequest> inputDTO) {
        // Only a null input is checked; the org code list goes to the mapper as given.
        Objects.requireNonNull(inputDTO,"未获取到QureyStoresByStoreCodeRequest");
        QureyStoresByStoreCodeRequest data = inputDTO.getData();
        List<String> orgCodes = data.getOrgCode();
        List<QueryStoresByStoreCodeResponse> queryStoresByStoreCodeResponses = storeInfoMapper.queryStoresByStoreCode(orgCodes);
        return SoaUtil.resultSucess(queryStoresByStoreCodeResponses);
    }

    /**
     * 查询附近店铺信息列表
     *
     * @param inputDTO 查询条件
     * @return 组织信息
     */
    @Override
    public OutputDTO<List<StoreOrgInfoInResponse>> listNearbyStoreOrgInfo(InputDTO<StoreOrgInfoInRequest> inputDTO) {
        StoreOrgInfoInRequest data = inputDTO.getData();
        // A blank store status defaults to the class constant "1" and a blank channel code to
        // "110003". Both are written into the caller's request.
        if(StringUtils.isBlank(data.getStoreStatus())) {
            data.setStoreStatus(storeStatus);
        }
        data.setChannelCode(StringUtils.isNotBlank(data.getChannelCode()) ? data.getChannelCode() : "110003");
        List<StoreOrgInfoInResponse> list =  storeInfoMapper.listNearbyStoreOrgInfo(data);
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<List<StoreCalendarResponse>> queryStoreCalendarInfo(InputDTO<StoreCalendarRequest> inputDTO) {
        StoreCalendarRequest data = inputDTO.getData();
        // The request goes straight to the mapper and the rows are wrapped, with no defaults or
        // checks.
        List<StoreCalendarResponse> list = storeInfoMapper.queryStoreCalendarInfo(data);
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<List<StoreCalendarItemsResponse>> queryStoreCalendarItemsInfo(InputDTO<StoreCalendarItemsRequest> inputDTO) {
        StoreCalendarItemsRequest data = inputDTO.getData();
        List<StoreCalendarItemsResponse> list =  storeInfoMapper.queryStoreCalendarItemsInfo(data);
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<List<StoreCoverageResponse>> queryStoreCoveragePoiInfoList(InputDTO<StoreCoverageRequest> inputDTO) {
        StoreCoverageRequest data = inputDTO.getData();
        // Coverage rows come directly from the mapper for the given request, without parsing the
        // poi text.
        List<StoreCoverageResponse> list = storeInfoMapper.queryStoreCoveragePoiInfoList(data);
        return SoaUtil.resultSucess(list);
    }


    @Override
    public OutputDTO<List<StoreCoveragePoiInfoListByStoreIdsResponse>> queryStoreCoveragePoiInfoListByStoreIds(InputDTO<StoreCoveragePoiInfoListByStoreIdsRequest> inputDTO) {
        StoreCoveragePoiInfoListByStoreIdsRequest data = inputDTO.getData();
        List<StoreCoveragePoiInfoListByStoreIdsResponse> list =  storeInfoMapper.queryStoreCoveragePoiInfoListByStoreIds(data);
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<List<NearbyStoreOrgInfoVOResponse>> listNearbyStoreId(InputDTO<NearbyStoreOrgInfoVORequest> inputDTO) {
        NearbyStoreOrgInfoVORequest data = inputDTO.getData();
        StoreOrgInfoInRequest request = new StoreOrgInfoInRequest();
        // Matching properties are copied into a nearby-store request. With no store ids the
        // channel code is set to "110003", replacing any copied value; with store ids the caller's
        // channel code stays.
        org.springframework.beans.BeanUtils.copyProperties(data,request);
        if(CollectionUtils.isEmpty(data.getStoreIds())){
            request.setChannelCode("110003");
        }
        // Rows are copied one by one into the response type with Spring BeanUtils.
        List<StoreOrgInfoInResponse> list =  storeInfoMapper.listNearbyStoreOrgInfo(request);
        List<NearbyStoreOrgInfoVOResponse> responsesList = list.stream().map(a -> {
            NearbyStoreOrgInfoVOResponse nearbyStoreOrgInfoVOResponse = new NearbyStoreOrgInfoVOResponse();
            org.springframework.beans.BeanUtils.copyProperties(a,nearbyStoreOrgInfoVOResponse);
            return nearbyStoreOrgInfoVOResponse;
        }).collect(Collectors.toList());
        return SoaUtil.resultSucess(responsesList);
    }

    @Override
    public OutputDTO<List<QueryStoreSysSourceListResponse>> queryStoreSysSourceList(InputDTO<QueryStoreSysSourceListRequest> inputDTO) {
        List<Long> storeIds = inputDTO.getData().getStoreId();
        //营业状态
        String businessState = inputDTO.getData().getBusinessState();
        // Store ids must be non-empty; business state is passed on even when null.
        if (CollectionUtils.isNotEmpty(storeIds)) {
            List<QueryStoreSysSourceListResponse> responses = storeMapper.queryStoreSysSourceList(storeIds,businessState);
            return SoaUtil.resultSucess(responses);
        }
        return SoaUtil.resultError("param is null");
    }

    @Override
    public OutputDTO<List<StoreOrgInfoByCodeOrIdResponse>> listStoreOrgInfoByCodeOrId(InputDTO<StoreOrgInfoByCodeOrIdRequest> inputDTO) {
        StoreOrgInfoByCodeOrIdRequest request = inputDTO.getData();
        List<Long> storeIds = inputDTO.getData().getStoreIds();
        // At least one of store ids, third-party org codes or org codes must be non-empty.
        if(CollectionUtils.isEmpty(storeIds)&& CollectionUtils.isEmpty(request.getThirdOrgCodes()) &&
                CollectionUtils.isEmpty(request.getOrgCodes())){
            return SoaUtil.resultError("param is null");
        }
        List<StoreOrgInfoByCodeOrIdResponse> storeOrgInfoByCodeOrIdResponses= storeMapper.selectStoreInfoByCodeOrIds(request);
        return SoaUtil.resultSucess(storeOrgInfoByCodeOrIdResponses);
    }

    @Override
    public OutputDTO<List<StoreQueryStoreOrgInfoByOrderFlagResponse>> queryStoreOrgInfoByOrderFlag(InputDTO<StoreQueryStoreOrgInfoByOrderFlagRequest> inputDTO) {
        Validator.fieldNotNull("data").accept(inputDTO);
        List<String> orderFlag = inputDTO.getData().getOrderFlag();
        if(null == orderFlag || orderFlag.size() == 0){
            return SoaUtil.resultError("orderFlag is null");
        }
        List<StoreOrgInfoPO> storeOrgInfoPOS = storeMapper.queryStoreOrgInfoByOrderFlag(orderFlag);
        List<StoreQueryStoreOrgInfoByOrderFlagResponse> list = new ArrayList<>();
        for(StoreOrgInfoPO storeOrgInfoPO: storeOrgInfoPOS){
            StoreQueryStoreOrgInfoByOrderFlagResponse store = new StoreQueryStoreOrgInfoByOrderFlagResponse();
            store.setOrgId(storeOrgInfoPO.getOrgId());
            // The prescription order flag is used when present, otherwise the non-prescription
            // flag, so each store yields exactly one flag.
            if(storeOrgInfoPO.getRxOrderFlag() == null){
                store.setOrderFlag(storeOrgInfoPO.getNotRxOrderFlag());
            }else{
                store.setOrderFlag(storeOrgInfoPO.getRxOrderFlag());
            }
            list.add(store);
        }
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<List<StoreQueryStoreChannelResponse>> queryStoreChannelByCondition(InputDTO<StoreQueryStoreChannelRequest> inputDTO){
        String thirdStoreCode = inputDTO.getData().getThirdStoreCode();
        // The third-party store code goes to the mapper even when null.
        List<StoreQueryStoreChannelResponse> list = storeMapper.queryStoreChannelByCondition(thirdStoreCode);
        return SoaUtil.resultSucess(list);
    }

    /**
     * 基于原渠道门店，一步新增或恢复新渠道门店
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<StoreAddByOneStepResponse> addStoreByOneStep(InputDTO<StoreAddByOneStepRequest> inputDTO) {
        Objects.requireNonNull(inputDTO,"未获取到StoreAddByOneStepRequest");
        StoreAddByOneStepRequest data = inputDTO.getData();
        // Current store id, current channel code, merchant id and channel code must all be
        // non-null, or "参数缺失" is returned.
        if(null != data.getCurrentStoreId()&& null != data.getCurrentChannelCode() && null != data.getCurrentStoreId() && null != data.getMerchantId() && null != data.getChannelCode()){
            SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
            // The merchant must exist in org info, and the target channel code must match at least
            // one channel row.
            OrgInfoVO merchantOrgInfoVO= orgInfoService.getById(data.getMerchantId());
            if(null == merchantOrgInfoVO){
                return SoaUtil.resultError("该商家不存在");
            }
            Integer count = channelMapper.count(new Q("id").eq("channelCode",data.getChannelCode()));
            if(count<=0){
                return SoaUtil.resultError("该渠道不存在");
            }
            //原渠道是否存在 ？
            StoreThirdInfoInDTO dto = new StoreThirdInfoInDTO();
            dto.setChannelCode(data.getCurrentChannelCode());
            dto.setMerchantId(data.getMerchantId());
            // The store found for the merchant in the current channel must equal the request's
            // current store id, which ties the request to an existing store of that merchant.
            Long currentStoreId = orgInfoService.getVoId(dto);
            if(null != currentStoreId && currentStoreId.equals(data.getCurrentStoreId())){
                dto.setChannelCode(data.getChannelCode());
                // The same DTO, now carrying the target channel, finds any store already there. If
                // present, it is set back to status "1" through updateMerchantChannelWithTx and
                // returned; otherwise addStoreByOneStepWithTx creates it from the request.
                Long storeId = orgInfoService.getVoId(dto);
                if(storeId != null){
                    //新渠道门店存在，恢复新渠道门店状态
                    dto.setStoreStatus("1");
                    merchantOrgChannelManage.updateMerchantChannelWithTx(dto);
                    return SoaUtil.resultSucess(storeManage.getStoreResponseByStoreId(storeId,data.getChannelCode()));
                }else{
                    return SoaUtil.resultSucess(storeManage.addStoreByOneStepWithTx(data));
                }
            }else{
                return SoaUtil.resultError("原渠道不存在或店铺ID不对应");
            }
        }else{
            return SoaUtil.resultError("参数缺失");
        }
    }

    @Override
    public OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> queryStoreBasicInfoPageByParams(InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO) {
        //分页默认值
        StoreQueryBasicInfoPageByRequest storeOrgInfoInDTO = inputDTO.getData();
        Integer itemsPerPage = storeOrgInfoInDTO.getItemsPerPage();
        Integer currentPage = storeOrgInfoInDTO.getCurrentPage();
        // Page defaults as in the full page query: size null or 0 → 10, above 500 → 500, page null
        // or 0 → 1.
        if (itemsPerPage == null || itemsPerPage == 0) {
            itemsPerPage = 10;
        } else if (itemsPerPage > 500) {
            itemsPerPage = 500;
        }
        if (currentPage == null || currentPage == 0) {
            currentPage = 1;
        }

        storeOrgInfoInDTO.setItemsPerPage(itemsPerPage);
        storeOrgInfoInDTO.setCurrentPage(currentPage);

        // Uses the full page query but converts rows directly, without calendars, coverage, logo
        // defaults or caching.
        PageResult<StoreOrgInfoOutDTO> pageResult = storeManage.queryStoreOrgPageInfo(storeOrgInfoInDTO.copyTo(new StoreOrgInfoInDTO()));

        PageResponse<StoreQueryStoreBasicInfoPageResponse> result = PageResponse
                .ok(pageResult.getListObj().stream()
                        .map(i -> new StoreQueryStoreBasicInfoPageResponse().copyFrom(i))
                        .collect(Collectors.toList()))
                .withTotal(pageResult.getTotal());
        return SoaUtil.resultSucess(result);
    }


    /**
     *
     * 经纬度查询附近店铺
     *
     * @param inputDTO 请求参数
     * @return
     */
    @Override
    public OutputDTO<PageResponse<StoreOrgInfoPOIResponse>> listStoreOrgInfoPOI(InputDTO<StoreOrgInfoPOIRequest> inputDTO) {
        StoreOrgInfoPOIRequest data = inputDTO.getData();
        Integer itemsPerPage = data.getItemsPerPage(),currentPage = data.getCurrentPage();
        // Size and page default to 10 and 1 when null or 0. Unlike the other paged methods there
        // is no 500 cap. A blank channel code is set to "110003" on the request.
        if (data.getItemsPerPage() == null || data.getItemsPerPage() == 0) {
            itemsPerPage = 10;
        }
        if (data.getCurrentPage() == null || data.getCurrentPage() == 0) {
            currentPage = 1;
        }
        if(StringUtils.isEmpty(data.getChannelCode())){
            data.setChannelCode("110003");
        }
        PageResponse<StoreOrgInfoPOIResponse> result = new PageResponse<>();
        boolean isPOISearch = false;
        // This keeps the caller's page size and number, defaulted above, because they may be
        // replaced below. The in-memory paging needs them.
        Integer realItemsPerPage = itemsPerPage, realCurrentPage = currentPage;
        // 判断商品查询的是否在多边形内，查询分页参数，由多边形判断过滤，后分页
        if (Objects.equals(data.getItemsPerPage(), -1)) {
            itemsPerPage = Integer.MAX_VALUE;
            currentPage = 1;
        }
        // With both coordinates, database paging is turned off too, because the polygon filter has
        // to see every candidate before paging. isPOISearch enables the in-memory path below.
        if (StringUtils.isNotBlank(data.getLatitude()) && StringUtils.isNotBlank(data.getLongitude())) {
            // 判断是否需要判断多边形
            itemsPerPage = Integer.MAX_VALUE;
            currentPage = 1;
            isPOISearch = true;
        }
        // startPage binds to the next mapper call on this thread, so the listStoreOrgInfoByPOI
        // result can be cast to Page.
        PageHelper.startPage(currentPage, itemsPerPage);
        Page<StoreOrgInfoPOIResponse> page = (Page<StoreOrgInfoPOIResponse>) storeInfoMapper.listStoreOrgInfoByPOI(data);
        if (page != null&&CollectionUtils.isNotEmpty(page.getResult())) {
            // The total first comes from the database count. In a coordinate search it is replaced
            // by the number of stores whose coverage contains the point.
            result.setTotal((int) page.getTotal());
            List<StoreOrgInfoPOIResponse> list = page.getResult();
            if (isPOISearch) {
                list = isInPolygon(list, data);
                result.setTotal(list.size());
                if (realItemsPerPage==-1) {
                    realItemsPerPage = Integer.MAX_VALUE;
                }
                // In-memory paging uses the caller's page values, with -1 widened to
                // Integer.MAX_VALUE. The skip uses long arithmetic so the product cannot overflow
                // int. Example: page 3, size 10 → skip 20 and take 10; 25 matches give rows 21 to
                // 25.
                list=list.stream().skip((realCurrentPage - 1L) * realItemsPerPage).limit(realItemsPerPage).collect(Collectors.toList());
            }
            List<Long> storeIds = list.stream().map(StoreOrgInfoPOIResponse::getStoreId).collect(Collectors.toList());

            InputDTO<FreightFindFreightRequest> freightFindFreightRequestInputDTO = new InputDTO();
            FreightFindFreightRequest freightFindFreightRequest = new FreightFindFreightRequest();
            freightFindFreightRequest.setStoreIds(storeIds);
            freightFindFreightRequestInputDTO.setData(freightFindFreightRequest);
            // Freight is fetched only for the stores on this page. A null result or empty data
            // leaves the map empty, and for a duplicate store id the first entry is kept.
            OutputDTO<List<FreightFindFreightResponse>> invoke = freightService.queryFreight(freightFindFreightRequestInputDTO);

            Map<Long, FreightFindFreightResponse> freightResponseMap = Maps.newHashMap();
            if(Objects.nonNull(invoke)&& CollectionUtils.isNotEmpty(invoke.getData())){
                freightResponseMap.putAll(invoke.getData().stream().collect(Collectors.toMap(FreightFindFreightResponse::getStoreId, Function.identity(), (v1, v2) -> v1)));
            }
            for (StoreOrgInfoPOIResponse item : list) {
                // A store with no freight entry gets fee 0 and no free-postage threshold.
                item.setDistributionFee(Optional.ofNullable(freightResponseMap.get(item.getStoreId())).map(op -> op.getDistributionFree()).orElse(BigDecimal.ZERO));
                item.setFreePostage(Optional.ofNullable(freightResponseMap.get(item.getStoreId())).map(op -> op.getPostageFree()).orElse(null));
                // Trailing zeros are stripped, e.g. fee 5.00 and threshold 39.90 →
                // "配送费5元，满39.9元免配送费". Without a threshold only the fee part is written.
                if (item.getFreePostage() == null) {
                    item.setDeliveryInfo("配送费" + item.getDistributionFee().stripTrailingZeros().toPlainString()+"元");
                } else {
                    item.setDeliveryInfo("配送费" + item.getDistributionFee().stripTrailingZeros().toPlainString() + "元，满" + item.getFreePostage().stripTrailingZeros().toPlainString()
                            + "元免配送费");
                }
                // Non-blank delivery times get "分钟" appended; blank ones are left as they are.
                if(StringUtils.isNotBlank(item.getDeliveryTime())){
                    item.setDeliveryTime(item.getDeliveryTime() + "分钟");
                }
            }
            // An empty database result leaves listObj and total unset on the response.
            result.setListObj(list);
        }
        return SoaUtil.resultSucess(result);
    }

    /**
     * Keeps the stores whose coverage polygons contain the request point. The input comes back
     * unchanged when the list is empty or either request coordinate is blank. Coverage for all
     * stores is loaded in one batch.
     */
    List<StoreOrgInfoPOIResponse> isInPolygon(List<StoreOrgInfoPOIResponse> list, StoreOrgInfoPOIRequest data) {
        if(CollectionUtils.isEmpty(list)) {
            return list;
        }
        if(StringUtils.isBlank(data.getLatitude()) || StringUtils.isBlank(data.getLongitude())) {
            return list;
        }
        List<Long> storeIds = list.stream().map(StoreOrgInfoPOIResponse::getStoreId).collect(Collectors.toList());
        Map<Long,List<List<Point2D.Double>>> ptsAllByStoreIds = this.getPtsAllByStoreIds(storeIds);
        List<StoreOrgInfoPOIResponse> resultList  = list.stream().filter(item -> {
            boolean inPolygon = false;
            // A store is tested only when its own latitude and longitude are present, though only
            // the request point is checked against its polygons.
            if(org.apache.commons.lang.StringUtils.isNotBlank(item.getLatitude()) && org.apache.commons.lang.StringUtils.isNotBlank(item.getLongitude())){
                List<List<Point2D.Double>> ptsAll = ptsAllByStoreIds.get(item.getStoreId());
                if (CollectionUtils.isNotEmpty(ptsAll)) {
                    for (List<Point2D.Double> p2d : ptsAll) {
                        // The request point is built as (longitude, latitude), the same x = lng, y
                        // = lat order used for polygon points. Empty polygons are skipped, and the
                        // first containing polygon stops the loop. Non-numeric request coordinates
                        // make Double.valueOf throw NumberFormatException.
                        if (p2d != null && p2d.size() >= 1 &&
                                ((inPolygon = CommonUtils.isInPolygon(new Point2D.Double(Double.valueOf(data.getLongitude()), Double.valueOf(data.getLatitude())), p2d)))) {
                            break;
                        }
                    }
                }
            }
            return inPolygon;
        }).collect(Collectors.toList());
        return resultList;
    }

    /**
     * Builds, per store id, the list of coverage polygons from the stored JSON point arrays. Empty
     * input returns an empty map without a query.
     */
    private Map<Long, List<List<Point2D.Double>>> getPtsAllByStoreIds(List<Long> storeIds) {
        Map<Long, List<List<Point2D.Double>>> ptsAll = new HashMap<>();
        if (CollectionUtils.isEmpty(storeIds)) {
            return ptsAll;
        }
        StoreCoveragePoiInfoListByStoreIdsRequest storeCoveragePoiInfoListByStoreIdsRequest = new StoreCoveragePoiInfoListByStoreIdsRequest();
        storeCoveragePoiInfoListByStoreIdsRequest.setStoreIds(storeIds);
        List<StoreCoveragePoiInfoListByStoreIdsResponse> storeCoveragePoiList = storeInfoMapper.queryStoreCoveragePoiInfoListByStoreIds(storeCoveragePoiInfoListByStoreIdsRequest);
        // Coverage rows are grouped by store, because one store can have several polygons.
        Map<Long, List<StoreCoveragePoiInfoListByStoreIdsResponse>> collect = storeCoveragePoiList.stream()
                .collect(Collectors.groupingBy(StoreCoveragePoiInfoListByStoreIdsResponse::getStoreId));

        for (Map.Entry<Long, List<StoreCoveragePoiInfoListByStoreIdsResponse>> item : collect.entrySet()) {
            List<List<Point2D.Double>> ptsAllList = Lists.newArrayList();
            Long storeId = item.getKey();
            // Each non-blank poi string is parsed as a JSON array of OrgCoveragePointPO. Points
            // lacking lng or lat are dropped, so a polygon can end up empty, which isInPolygon
            // then skips. A store whose rows all have blank poi gets no map entry.
            item.getValue().stream()
                    .filter(x -> org.apache.commons.lang.StringUtils.isNotBlank(x.getPoi()))
                    .map(StoreCoveragePoiInfoListByStoreIdsResponse::getPoi)
                    .map(x -> JSONObject.parseArray(x, OrgCoveragePointPO.class))
                    .forEach(storeCoveragePointPOS -> {
                        List<Point2D.Double> pts = Lists.newArrayList();
                        for (OrgCoveragePointPO pointPO : storeCoveragePointPOS) {
                            if (Objects.nonNull(pointPO.getLng()) && Objects.nonNull(pointPO.getLat())) {
                                pts.add(new Point2D.Double(pointPO.getLng().doubleValue(), pointPO.getLat().doubleValue()));
                            }
                        }
                        ptsAllList.add(pts);
                    });
            if (CollectionUtils.isNotEmpty(ptsAllList)) {
                ptsAll.put(storeId, ptsAllList);
            }
        }

        return ptsAll;

    }

    @Override
    public OutputDTO<StoreCheckPoiResponse> inPolygon(InputDTO<StoreCheckPoiRequest> inputDTO) {
        StoreCheckPoiRequest data = inputDTO.getData();
        StoreCheckPoiResponse resp = new StoreCheckPoiResponse();
        // Missing data or a missing store id is answered as a success with inPoi false. Otherwise
        // the point is tested against each coverage polygon of the store until one contains it.
        if (Objects.isNull(data) || Objects.isNull(data.getStoreId())) {
            resp.setInPoi(false);
            return SoaUtil.resultSucess(resp);
        }
        boolean inPolygon = false;
        List<List<Point2D.Double>> ptsAll = orgCoverageManage.getPtsAll(data.getStoreId());
        if (CollectionUtils.isNotEmpty(ptsAll)) {
            for (List<Point2D.Double> p2d : ptsAll) {
                if ((inPolygon = CommonUtils.isInPolygon(data.getPoint(), p2d))) {
                    break;
                }
            }
        }
        resp.setInPoi(inPolygon);
        return SoaUtil.resultSucess(resp);
    }

    @Override
    public OutputDTO<StorePrescriptionConfigUpdateResponse> batchUpdateStorePrescriptionConfig(InputDTO<StorePrescriptionConfigUpdateRequest> inputDTO) {
        // A null input, null data or an empty config list returns an error before any query.
        if(inputDTO == null || inputDTO.getData() == null || CollectionUtils.isEmpty(inputDTO.getData().getPrescriptionConfigList())){
            return SoaUtil.resultError("参数不能为空");
        }
        List<StorePrescriptionConfig> prescriptionConfigList = inputDTO.getData().getPrescriptionConfigList();
        List<Long> storeIds = prescriptionConfigList.stream().map(StorePrescriptionConfig::getOrgId).collect(Collectors.toList());
        // Only id and org_id are selected, enough to learn which requested org ids exist.
        List<StoreOrgInfoPO> list = storeMapper.list(new QueryParam().selects("id","org_id").in("org_id", storeIds));
        List<Long> existStoreIdList = list.stream().map(StoreOrgInfoPO::getOrgId).collect(Collectors.toList());

        List<StorePrescriptionConfigResult> errorList = new ArrayList<>();
        List<StorePrescriptionConfig> validateList = new ArrayList<>();

        // Checks run in this order, and the first that fails records the config with its message:
        // null org id, unknown org id, null allowPrescription, null service, then service 3
        // without an org code.
        for(StorePrescriptionConfig storePrescriptionConfig:prescriptionConfigList){
            if(storePrescriptionConfig.getOrgId() == null){
                errorList.add(addErrorStorePrescriptionConfig(storePrescriptionConfig,"店铺ID不能为空"));
                continue;
            }
            if(!existStoreIdList.contains(storePrescriptionConfig.getOrgId())){
                errorList.add(addErrorStorePrescriptionConfig(storePrescriptionConfig,"店铺ID不存在"));
                continue;
            }
            if(storePrescriptionConfig.getAllowPrescription() == null){
                errorList.add(addErrorStorePrescriptionConfig(storePrescriptionConfig,"是否允许上架处方药不能为空"));
                continue;
            }
            if(storePrescriptionConfig.getePrescriptionService() == null){
                errorList.add(addErrorStorePrescriptionConfig(storePrescriptionConfig,"电子处方服务配置不能为空"));
                continue;
            }
            if(storePrescriptionConfig.getePrescriptionService() != null && storePrescriptionConfig.getePrescriptionService() == 3 &&
                    storePrescriptionConfig.getPrescriptionOrgCode()==null){
                errorList.add(addErrorStorePrescriptionConfig(storePrescriptionConfig,"幂诊续方,处方服务对应第三方商家编码不能为空"));
                continue;
            }
            // 不允许上架处方药，电子处方服务配置为：无
            if(storePrescriptionConfig.getAllowPrescription() == 0){
                storePrescriptionConfig.setePrescriptionService(0);
            }
            // 电子处方服务配置不为：幂诊续方 商家编码置为null
            if(storePrescriptionConfig.getePrescriptionService() != 3) {
                storePrescriptionConfig.setPrescriptionOrgCode(null);
            }

            validateList.add(storePrescriptionConfig);
        }
        if(CollectionUtils.isNotEmpty(validateList)){
            // Two writes follow. Store rows get allowPrescription and service, matched by orgId.
            // Org info rows get the org code as a string, or null, matched by id.
            List<StoreOrgInfoPO> storeUpdateList = validateList.stream().map(a -> {
                StoreOrgInfoPO storeOrgInfoPO = new StoreOrgInfoPO();
                storeOrgInfoPO.setOrgId(a.getOrgId());
                storeOrgInfoPO.setAllowPrescription(a.getAllowPrescription());
                storeOrgInfoPO.setEPrescriptionService(a.getePrescriptionService());
                return storeOrgInfoPO;
            }).collect(Collectors.toList());
            storeMapper.batchUpdate(new BU(storeUpdateList, "allowPrescription", "ePrescriptionService").eqField("orgId"));

            List<OrgInfoPO> updateList = validateList.stream().map(a -> {
                        OrgInfoPO orgInfoPO = new OrgInfoPO();
                        orgInfoPO.setId(a.getOrgId());
                        orgInfoPO.setPrescriptionOrgCode(a.getPrescriptionOrgCode() == null ? null : a.getPrescriptionOrgCode() + "");
                        return orgInfoPO;
            }).collect(Collectors.toList());

            if(CollectionUtils.isNotEmpty(updateList)){
                orgInfoService.batchUpdateFieldsWithTx(updateList,"id","prescriptionOrgCode");
            }
        }

        // Valid configs are written even when others failed. The response is a success that lists
        // only the failures.
        StorePrescriptionConfigUpdateResponse response = new StorePrescriptionConfigUpdateResponse();
        response.setErrorList(errorList);

        return SoaUtil.resultSucess(response);
    }

    /**
     * Copies the config's fields onto a result object and attaches the message.
     */
    private StorePrescriptionConfigResult addErrorStorePrescriptionConfig(StorePrescriptionConfig storePrescriptionConfig,String errorMsg){
        StorePrescriptionConfigResult storePrescriptionConfigResult = new StorePrescriptionConfigResult();
        org.springframework.beans.BeanUtils.copyProperties(storePrescriptionConfig,storePrescriptionConfigResult);
        storePrescriptionConfigResult.setMessage(errorMsg);
        return storePrescriptionConfigResult;
    }

    @Override
    public OutputDTO<StoreOrgInfoOutDtoResponse> getStoreOrgDetailById(InputDTO<StoreOrgInfoInDtoRequest> inputDTO) {
        StoreOrgInfoInDtoRequest request = inputDTO.getData();
        StoreOrgInfoInDTO storeOrgInfoInDTO = new StoreOrgInfoInDTO();
        org.springframework.beans.BeanUtils.copyProperties(request,storeOrgInfoInDTO);
        // A missing company id falls back to the SystemContext value, then to
        // CommonConstant.COMPANY_ID.
        if(storeOrgInfoInDTO.getCompanyId() == null){
            storeOrgInfoInDTO.setCompanyId(SystemContext.getCompanyId() == null ? CommonConstant.COMPANY_ID : SystemContext.getCompanyId());
        }
        //收藏数量
        UFavoriteInputDTO favoriteInputDTO=new UFavoriteInputDTO();
        // Favourite count for the store: entries of type 3 that are not deleted, with the store id
        // as the entity.
        favoriteInputDTO.setType(3);
        favoriteInputDTO.setIsDeleted(0);
        favoriteInputDTO.setEntityId(storeOrgInfoInDTO.getStoreId());
        int count=uFavoriteReadManage.queryFavoriteCntByParam(favoriteInputDTO);
        StoreOrgInfoOutDTO outDTO = storeManage.queryStoreOrgInfoById(storeOrgInfoInDTO);
        // Current time is given in seconds. Delivery time is now plus the delivery minutes, with
        // blank counting as 0.
        outDTO.setNowTime(System.currentTimeMillis()/1000);
        Integer delivery = org.apache.commons.lang.StringUtils.isBlank(outDTO.getDelivery()) ? 0 : Integer.valueOf(outDTO.getDelivery());
        outDTO.setDeliveryTime(new Date(System.currentTimeMillis() + (delivery * 60 * 1000)));
        outDTO.setFavoriteNum(count);
        outDTO.setStoreName(MtcLocaleUtils.automatchLocale(outDTO.getStoreName(), outDTO.getStoreNameLan2()));
        outDTO.setDetailAddress(MtcLocaleUtils.automatchLocale(outDTO.getDetailAddress(), outDTO.getDetailAddressLan2()));

        if (Objects.isNull(outDTO.getBusinessState())) {
            outDTO.setBusinessState(0);
        }
        // Business state is defaulted to 0 before the DTO goes to StoreAction.setStoreOrgInfo, and
        // the result is then copied into the response.
        storeAction.setStoreOrgInfo(outDTO);
        StoreOrgInfoOutDtoResponse resp = new StoreOrgInfoOutDtoResponse();
        org.springframework.beans.BeanUtils.copyProperties(outDTO,resp);
        return SoaUtil.resultSucess(resp);
    }


    /**
     * Stores each row as JSON text in the store-id cache hash. Any exception, including a
     * duplicate store id rejected by toMap, is caught and printed, so caching never fails the
     * caller.
     */
    private void setStoreIdGeneralCache(List<StoreQueryStoreOrgPageByParamsCacheResponse> list) {
        try {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();
            generalCache.hMSet("general_cache_merchant_store_id_", list.stream().collect(Collectors.toMap(a-> a.getStoreId(), b -> JSONObject.toJSONString(b))));

            // When the fixed Redis key below has no positive time-to-live, it is set to the
            // seconds left until the end of today plus 3600. Example at 22:00:00: 7199 + 3600 =
            // 10799 seconds.
            Long expire = redisUtil.getExpire("{general}"+"_j_z_2915_general_cache_merchant_store_id__0", TimeUnit.SECONDS);
            if(expire<=0){
                DateTime dateTime = new DateTime().millisOfDay().withMaximumValue();
                long seconds = (new Duration(new DateTime(), dateTime)).getStandardSeconds();
                redisUtil.expire("{general}"+"_j_z_2915_general_cache_merchant_store_id__0",seconds+3600L, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the cached JSON for the given ids from the store-id hash and parses each entry. Empty
     * input, an empty read or any exception yields an empty list, so the caller falls back to the
     * database.
     */
    private List<StoreQueryStoreOrgPageByParamsCacheResponse> getStoreIdGeneralCache(List<Long> storeIds) {
        List<StoreQueryStoreOrgPageByParamsCacheResponse> result = new ArrayList<>();
        try {
            if (CollectionUtils.isEmpty(storeIds)) {
                return result;
            }
            GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();
            List<String> cacheList = generalCache.hMGet("general_cache_merchant_store_id_", storeIds.toArray());
            if (CollectionUtils.isEmpty(cacheList)) {
                return result;
            }
            result = cacheList.stream().map(a -> JSONObject.parseObject(a,StoreQueryStoreOrgPageByParamsCacheResponse.class)).collect(Collectors.toList());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据多个门店ID 查询门店信息，优先读取缓存
     * @param inputDTO
     * @return
     */
    public OutputDTO<List<StoreQueryStoreOrgPageByParamsCacheResponse>> queryStoreOrgPageByParamsCache(InputDTO<StoreQueryStoreOrgPageByParamsCacheRequest> inputDTO) {
        // Cached rows are returned as stored and come first; the remaining ids are loaded, filled,
        // cached and appended. Example: for ids [1, 2, 3] with 2 cached, the cached row for 2 is
        // followed by the database rows for 1 and 3.
        StoreQueryStoreOrgPageByParamsCacheRequest data = inputDTO.getData();
        List<StoreQueryStoreOrgPageByParamsCacheResponse> result = new ArrayList<>();
        if(data == null ||  CollectionUtils.isEmpty(data.getStoreIds())){
            return SoaUtil.resultSucess(result);
        }

        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);

        List<StoreQueryStoreOrgPageByParamsCacheResponse> cacheList=  getStoreIdGeneralCache(data.getStoreIds());

        //缓存中的数据直接返回，不再处理上架、营业、配送比等
        List<Long> notCacheIds = null;
        if(CollectionUtils.isNotEmpty(cacheList)){
            result.addAll(cacheList);
            // CollectionUtils.subtract gives the requested ids that are absent from the cached
            // rows' store ids.
            notCacheIds = (List<Long>) CollectionUtils.subtract(data.getStoreIds(),
                    cacheList.stream().map(StoreQueryStoreOrgPageByParamsCacheResponse::getStoreId).collect(Collectors.toList()));
        }else{
            notCacheIds = data.getStoreIds();
        }

        if(CollectionUtils.isEmpty(notCacheIds)){
            return SoaUtil.resultSucess(result);
        }

        StoreOrgInfoInDTO storeOrgInfoInDTO = new StoreOrgInfoInDTO();
        storeOrgInfoInDTO.setStoreIds(notCacheIds);
        // Uncached ids are loaded as one page of at most 500 rows; ids beyond that are not loaded
        // by this call.
        storeOrgInfoInDTO.setItemsPerPage(500);
        storeOrgInfoInDTO.setCurrentPage(1);
        PageResult<StoreOrgInfoOutDTO> pageResult = storeManage.queryStoreOrgPageInfo(storeOrgInfoInDTO);

        if (pageResult.getTotal() > 0) {
            List<Long> storeIdList = pageResult.getListObj().stream().map(StoreOrgInfoOutDTO::getStoreId).collect(Collectors.toList());
            Map<Long, List<DistributionItemsOutDTO>> distributionMap = storeManage.queryStoreCalendarInfoByOrgIds(storeIdList, ConstantMerchant.TimeType.DISTRIBUTION);
            Map<Long, List<DistributionItemsOutDTO>> businessDistributionMap = storeManage.queryStoreCalendarInfoByOrgIds(storeIdList, ConstantMerchant.TimeType.BUSINESS);
            String logoUrl = pageInfoManager.getStringByKey("defaultStoreLogo");
            // Each row is filled as in queryStoreOrgPageByParams: localized name and address,
            // channel string, delivery calendar, default logo, 0 for a null business state, then
            // setStoreOrgInfo with the business calendar.
            for (StoreOrgInfoOutDTO i : pageResult.getListObj()) {
                i.setStoreName(MtcLocaleUtils.automatchLocale(i.getStoreName(), i.getStoreNameLan2()));
                i.setDetailAddress(MtcLocaleUtils.automatchLocale(i.getDetailAddress(), i.getDetailAddressLan2()));
                i.setChannelCodesStr(i.getChannelCode());
                i.setDistributionItemsOutDTOList(distributionMap.get(i.getStoreId()));
                if (StringUtils.isBlank(i.getLogoUrl())) {
                    i.setLogoUrl(logoUrl);
                }
                if (Objects.isNull(i.getBusinessState())) {
                    i.setBusinessState(0);
                }
                setStoreOrgInfo(i, businessDistributionMap.get(i.getStoreId()));
            }

            List<StoreQueryStoreOrgPageByParamsCacheResponse> notCacheStoreList = pageResult.getListObj().stream()
                    .map(i -> new StoreQueryStoreOrgPageByParamsCacheResponse().copyFrom(i)).collect(Collectors.toList());
            // Fresh rows are cached before they are appended, so a later call with the same ids is
            // served from the cache.
            setStoreIdGeneralCache(notCacheStoreList);
            result.addAll(notCacheStoreList);
        }

        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<StoreBatchUpdateBusinessCalendarResponse> batchUpdateStoreBusinessCalendar(InputDTO<StoreBatchUpdateBusinessCalendarRequest> inputDTO) {
        // Store ids are required, plus at least one of business state or calendar list.
        if(inputDTO == null || inputDTO.getData() == null || CollectionUtils.isEmpty(inputDTO.getData().getStoreIds())){
            return SoaUtil.resultError("参数不能为空");
        }

        StoreBatchUpdateBusinessCalendarRequest data = inputDTO.getData();
        if(data.getBusinessState() == null && CollectionUtils.isEmpty(data.getStoreCalendarList())){
            return SoaUtil.resultError("参数不能为空");
        }
        //营业状态
        if(data.getBusinessState() != null && !StringUtils.equalsAny(data.getBusinessState().toString(),"0","1")){
            return SoaUtil.resultError("营业状态有误");
        }
        //校验营业日历时间
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        if(CollectionUtils.isNotEmpty(data.getStoreCalendarList())){
            // A calendar must cover all seven days: the non-null weeks in 1 to 7, each counted
            // once, must number exactly 7. Example: weeks 1 to 6 plus a second 6 give 6 distinct
            // and fail; weeks 0 to 7 drop 0 and pass.
            List<Long> weekList = data.getStoreCalendarList().stream().map(StoreCalendarDTO::getWeek).filter(Objects::nonNull).collect(Collectors.toList());
            List<Long> distinctWeekList = weekList.stream().filter(week -> week>0 && week<=7).distinct().collect(Collectors.toList());
            if(CollectionUtils.isEmpty(distinctWeekList) || distinctWeekList.size()!=7){
                return SoaUtil.resultError("时间参数有误,请设置7天有效时间");
            }
        }

        // The manage layer applies the update and returns a list of operation results, which is
        // passed back inside a success response.
        List<BatchOperateResult> validResultList = storeThirdInfoManage.batchUpdateStoreCalendar(inputDTO.getData());
        StoreBatchUpdateBusinessCalendarResponse storeBatchUpdateBusinessCalendarResponse = new StoreBatchUpdateBusinessCalendarResponse();
        storeBatchUpdateBusinessCalendarResponse.setResults(validResultList);

        return SoaUtil.resultSucess(storeBatchUpdateBusinessCalendarResponse);
    }

}
