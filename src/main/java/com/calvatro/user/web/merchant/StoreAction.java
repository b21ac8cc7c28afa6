/*
 * Spring REST controller for physical stores: it lists, reads, creates, updates and deletes
 * stores, their terminal suppliers and settings, and starts store export and prescription import
 * tasks. Most endpoints fill in defaults before delegating to the manage services or the SOA
 * StoreService and wrapping the result in BasicResult or ObjectResult; the defaults are the
 * company id from the context, a page size of 10 capped at 500, and the store ids the user may see
 * from EmployeeContainer. The detail endpoints add today's business hours through
 * setBusinessItems, then convertOutDTOList, then setStoreOrgInfo. Fields hold only injected beans
 * and two configuration properties.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.ouser.center.model.dto.input.UFavoriteInputDTO;
import com.calvatro.page.PageResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.code.Code;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.util.WebUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.user.business.common.utils.CommonUtils;
import com.calvatro.user.business.common.utils.I18nUtil;
import com.calvatro.user.business.common.utils.MtcLocaleUtils;
import com.calvatro.user.business.common.utils.OpenApi;
import com.calvatro.user.business.dao.JdqyMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.manage.DepartmentService;
import com.calvatro.user.business.manage.MerchantOrgAddressManage;
import com.calvatro.user.business.manage.MerchantOrgInfoManage;
import com.calvatro.user.business.manage.OrderReturnSettingManage;
import com.calvatro.user.business.manage.StoreCalendarManage;
import com.calvatro.user.business.manage.StoreManage;
import com.calvatro.user.business.manage.UFavoriteReadManage;
import com.calvatro.user.business.manage.UserAuthManage;
import com.calvatro.user.business.manage.UserWriteManage;
import com.calvatro.user.business.manage.impl.storeinfo.StoreInfoManage;
import com.calvatro.user.business.support.data.expt.StoreExportHandler;
import com.calvatro.user.business.support.data.impt.ElectronicPrescriptionServiceImportHandler;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthStoreDTO;
import com.calvatro.user.client.model.dto.StoreInfo;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.bo.UpdateStoreStatusBo;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.dto.AuthUserAuthStoreDTO;
import com.calvatro.user.model.dto.DistributionDayItemsOutDTO;
import com.calvatro.user.model.dto.DistributionItemsOutDTO;
import com.calvatro.user.model.dto.MerchantAddressOutDTO;
import com.calvatro.user.model.dto.OrderReturnSettingDTO;
import com.calvatro.user.model.dto.StoreOrgChannelInDTO;
import com.calvatro.user.model.dto.StoreOrgChannelOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.dto.UserInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.enums.TinyTypeEnum;
import com.calvatro.user.model.po.JdqyStoreBatchInitPO;
import com.calvatro.user.model.po.OrderReturnSettingPO;
import com.calvatro.user.model.po.StoreCalendarItemsPO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.model.vo.StoreCalendarVO;
import com.calvatro.user.model.vo.StoreInfoVO;
import com.calvatro.user.model.vo.StoreRequestVO;
import com.calvatro.user.model.vo.StoreResultVO;
import com.calvatro.user.model.vo.StoreTerminalSupplierRequestVo;
import com.calvatro.user.model.vo.StoreTerminalSupplierVO;
import com.calvatro.user.model.vo.StoreTerminalVO;
import com.calvatro.user.model.vo.UDepartmentVO;
import com.calvatro.util.date.DateUtils;

import golog.annotation.LogOperation;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.StoreService;
import ody.soa.merchant.request.QureyStoresByDepartmentIdRequest;
import ody.soa.merchant.request.StoreSaveRequest;
import ody.soa.merchant.response.QueryStoresByDepartmentIdResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * @Description:实体店铺管理
 */
@RestController
@Api(tags = "店铺相关接口")
public class StoreAction {

    /**
     * Used by queryStoreInfo to log the returned store and by jdqyStoreBatchInit to log failed
     * saves.
     */
    Logger logger = LogUtils.getLogger(StoreAction.class);
    @Autowired
    private StoreManage storeManage;
    @Autowired
    private UserWriteManage userWriteManage;
    @Autowired
    private UFavoriteReadManage uFavoriteReadManage;
    @Autowired
    private StoreCalendarManage storeCalendarManage;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private OrderReturnSettingManage orderReturnSettingManage;
    @Autowired
    private MerchantOrgAddressManage merchantOrgAddressManage;
    @Autowired
    private UserAuthManage userAuthManage;

    @Autowired
    private OrgInfoMapper orgInfoMapper;

    @Autowired
    private ConfigManager configManager;

    @Autowired
    private StoreInfoManage storeInfoManage;

    @Resource
    private DataExporter dataExporter;

    @Resource
    private StoreExportHandler storeExportHandler;

    @Autowired
    private StoreService storeService;

    @Resource
    private DataImporter dataImporter;

    @Autowired
    private MerchantOrgInfoManage merchantOrgInfoManage;

    @Autowired
    private JdqyMapper jdqyMapper;

    @Resource
    private ElectronicPrescriptionServiceImportHandler electronicPrescriptionServiceImportHandler;

    /**
     * Default customer-service group id returned by queryStoreCsSetting when no store is given or
     * the store has none of its own.
     */
    @Value("${platformCsTekGroupId}")
    private String platformCsTekGroupId;

    /**
     * Default customer-service group title, paired with platformCsTekGroupId and replaced by the
     * store name only when the store has its own group id.
     */
    @Value("${platformCsTekGroupName}")
    private String platformCsTekGroupName;

    /**
     * @param storeTerminalVO 店铺，商家信息
     * @Description: 根据商家和店铺的ID查询, 店铺的组织信息
     */
    @PostMapping(value = "/queryAction/storeInfo")
    public Object queryStoreInfo(@RequestBody StoreTerminalVO storeTerminalVO) {
        // The company id always comes from SystemContext, overwriting any value the client sent.
        storeTerminalVO.setCompanyId(SystemContext.getCompanyId());
        StoreInfoVO storeInfoVO = storeInfoManage.queryStoreInfo(storeTerminalVO);
        return BasicResult.success(storeInfoVO);
    }

    /**
     * 获取客服组配置信息
     *
     * @param dto 包含storeId等参数的DTO
     * @return 客服组配置信息
     */
    @ApiModelProperty(value = "获取客服组配置信息", notes = "前台在线客服/店铺客服获取客服组配置信息")
    @PostMapping(value = "/queryAction/getCsTekGroupId")
    public BasicResult<Map<String, Object>> queryStoreCsSetting(@RequestBody StoreOrgInfoInDTO dto) {
        // A null storeId skips the store lookup entirely, so the platform defaults are returned
        // unchanged.
        Long storeId = dto.getStoreId();
        String channelCode = DomainContainer.getChannelCode();
        String csTekGroupName = platformCsTekGroupName;
        String csTekGroupId = platformCsTekGroupId;
        String logoUrl = "";
        if (Objects.nonNull(storeId)) {
            // Fills the company id from the domain only when the caller left it empty, so an
            // explicit company id is kept.
            if (Objects.isNull(dto.getCompanyId())) {
                dto.setCompanyId(DomainContainer.getCompanyId());
            }
            StoreOrgInfoOutDTO store = storeManage.queryStoreOrgInfoById(dto);
            if (Objects.nonNull(store)) {
                // 客服组名称统一使用店铺名称
                store.setStoreName(MtcLocaleUtils.automatchLocale(
                        store.getStoreName(), store.getStoreNameLan2()
                ));
                // 店铺配置了客服组id则使用店铺客服组的配置
                if (Objects.nonNull(store.getCsTekGroupId())) {
                    // Both values are replaced together, so the title and id always belong to the
                    // same source: either both platform defaults or both from the store.
                    csTekGroupName = store.getStoreName();
                    csTekGroupId = store.getCsTekGroupId();
                }
            }
        }
        // Guava's ImmutableMap.of rejects null values, so channelCode and the chosen group id and
        // title must be non-null here or the call throws.
        return BasicResult.success(ImmutableMap.of("msgTitle", csTekGroupName, "csTekGroupId", csTekGroupId, "channelCode", channelCode, "logoUrl", logoUrl));
    }

    @ApiOperation(value = "根据id查询店铺信息详情", notes = "根据id查询店铺信息详情")
    @PostMapping("/api/store/getStoreOrgDetailById")
    public BasicResult<StoreOrgInfoOutDTO> getStoreOrgDetailById(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {
        // The company id is defaulted from the domain before both lookups so the store query is
        // scoped to a company.
        if (storeOrgInfoInDTO.getCompanyId() == null) {
            storeOrgInfoInDTO.setCompanyId(DomainContainer.getCompanyId());
        }
        UFavoriteInputDTO favoriteInputDTO = new UFavoriteInputDTO();
        // Counts non-deleted favorites of type 3 whose entity is this store id; the count is taken
        // before the store is known to exist.
        favoriteInputDTO.setType(3);
        favoriteInputDTO.setIsDeleted(0);
        favoriteInputDTO.setEntityId(storeOrgInfoInDTO.getStoreId());
        int count = uFavoriteReadManage.queryFavoriteCntByParam(favoriteInputDTO);
        StoreOrgInfoOutDTO outDTO = storeManage.queryStoreOrgInfoById(storeOrgInfoInDTO);
        if (outDTO == null) {
            // A missing store ends the call with a failure, so none of the enrichment below runs
            // on null.
            return BasicResult.fail("门店不存在");
        }
        // Server time in seconds, letting the client compare against the timestamps set below.
        outDTO.setNowTime(System.currentTimeMillis() / 1000);
        // Delivery is read as whole minutes; blank means 0 and a non-numeric value makes
        // Integer.valueOf throw. Example: "30" gives now + 30 * 60 * 1000 = now + 1,800,000 ms.
        Integer delivery = StringUtils.isBlank(outDTO.getDelivery()) ? 0 : Integer.valueOf(outDTO.getDelivery());
        outDTO.setDeliveryTime(new Date(System.currentTimeMillis() + delivery * 60 * 1000));
        outDTO.setFavoriteNum(count);
        outDTO.setStoreName(MtcLocaleUtils.automatchLocale(outDTO.getStoreName(), outDTO.getStoreNameLan2()));
        outDTO.setDetailAddress(MtcLocaleUtils.automatchLocale(outDTO.getDetailAddress(), outDTO.getDetailAddressLan2()));
        // A null business state is treated as 0 so setStoreOrgInfo can call intValue on it without
        // failing.
        if (Objects.isNull(outDTO.getBusinessState())) {
            outDTO.setBusinessState(0);
        }
        // Runs last because it reads the normalized business state and may lower it to 0.
        setStoreOrgInfo(outDTO);
        return BasicResult.success(outDTO);
    }


    /**
     * Loads the store's business calendar, keeps only today's entry and derives the business
     * window and state from it. With no calendar at all, start and end become empty strings and
     * the end timestamp 0. A type 2 day is treated as all-day. Otherwise the list is cut to
     * today's entry, and a store marked open (state 1) stays open only if now falls inside one of
     * that day's time slots. In that case businessEndTimestamp is that slot's end in seconds; if
     * no slot matches, the state is set to 0.
     */
    public void setStoreOrgInfo(StoreOrgInfoOutDTO outDTO) {
        setBusinessItems(outDTO);
        List<DistributionItemsOutDTO> itemsOutDTOList = outDTO.getBusinessItemsList();
        if (CollectionUtils.isEmpty(itemsOutDTOList)) {
            outDTO.setBusinessStartTime("");
            outDTO.setBusinessEndTime("");
            outDTO.setBusinessEndTimestamp(0L);
            return;
        }
        // ISO day-of-week values run 1 (Monday) to 7 (Sunday) and are matched against each entry's
        // week. If no entry matches, an empty DTO stands in, so the method carries on with a null
        // type.
        DistributionItemsOutDTO distributionItemsOutDTO = itemsOutDTOList.stream()
                .filter(x -> (LocalDateTime.now().getDayOfWeek().getValue() == x.getWeek().intValue()))
                .findFirst().orElseGet(DistributionItemsOutDTO::new);
        if (Objects.isNull(distributionItemsOutDTO)) {
            return;
        }
        if (distributionItemsOutDTO.getType() != null && distributionItemsOutDTO.getType() == 2) {
            //若为全天营业
            outDTO.setBusinessStartTime("00:00:00");
            outDTO.setBusinessEndTime("24:00:00");
            // The converted value is treated as milliseconds and divided by 1000, so
            // businessEndTimestamp is in seconds, like nowTime.
            Long businessEndTime = CommonUtils.getTimeByMilliseconds(outDTO.getBusinessEndTime());
            outDTO.setBusinessEndTimestamp(businessEndTime / 1000L);
            // For all-day stores the item list is cleared; clients rely on the start and end
            // strings instead.
            outDTO.setBusinessItemsList(null);
        } else {
            // Non-all-day stores keep only today's entry in the list returned to the client.
            List<DistributionItemsOutDTO> outList = new ArrayList<>();
            outList.add(distributionItemsOutDTO);
            outDTO.setBusinessItemsList(outList);
            List<DistributionDayItemsOutDTO> distributionDayItemsOutDTO = distributionItemsOutDTO.getDistributionDayItemsOutDTO();
            if (CollectionUtils.isNotEmpty(distributionDayItemsOutDTO)) {
                // The flag stays true unless the store is marked open and now lies inside a slot.
                // For example, with state 1 and a 09:00–18:00 slot, a call at 10:00 sets the end
                // timestamp to 18:00 and keeps state 1. A call at 19:00 changes the state to 0.
                boolean flag = true;
                for (DistributionDayItemsOutDTO dto : distributionDayItemsOutDTO) {
                    Long start = CommonUtils.getTimeByMilliseconds(dto.getBeginDateStr());
                    Long end = CommonUtils.getTimeByMilliseconds(dto.getEndDateStr());
                    // 根据时间判断营业状态
                    if (1 == outDTO.getBusinessState().intValue()) {
                        // Both ends are inclusive; with several matching slots the last one in the
                        // list sets the end timestamp.
                        if (System.currentTimeMillis() <= end && System.currentTimeMillis() >= start) {
                            outDTO.setBusinessEndTimestamp(end / 1000L);
                            flag = false;
                        }
                    }
                }
                // Also runs when the state was not 1, which only sets it to 0 again; an empty slot
                // list skips this block and leaves the state as is.
                if (flag) {
                    outDTO.setBusinessState(0);
                }
            }
        }
    }

    /**
     * Queries business-hour calendars (TimeType.BUSINESS) for the store id and replaces the DTO's
     * item list with the converted result, an empty list when none exist.
     */
    private void setBusinessItems(StoreOrgInfoOutDTO outDTO) {
        StoreCalendarVO calendarVO = new StoreCalendarVO();
        calendarVO.setTimeType(ConstantMerchant.TimeType.BUSINESS);
        calendarVO.setOrgId(outDTO.getStoreId());
        List<StoreCalendarVO> result = storeCalendarManage.queryStoreCalendarInfo(calendarVO);
        outDTO.setBusinessItemsList(convertOutDTOList(result));
    }

    @ApiOperation("查询店铺收退货地址列表")
    @PostMapping("/api/store/queryStoreAddressList")
    public Object queryStoreAddressList(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {
        // Fails fast with a parameter exception before any address query when storeId is missing.
        validateGetAddressListParams(storeOrgInfoInDTO);
        List<MerchantAddressOutDTO> addressOutList = merchantOrgAddressManage.queryOrgAddressForApi(storeOrgInfoInDTO.getStoreId());
        return BasicResult.success(addressOutList);
    }

    @ApiOperation("分页查询所有实体组织列表")
    @PostMapping("/api/store/queryStoreOrgPageByParams")
    public Object queryStoreOrgPageByParams(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {
        if (storeOrgInfoInDTO.getCompanyId() == null) {
            storeOrgInfoInDTO.setCompanyId(DomainContainer.getCompanyId());
        }
        // Page size 0 becomes 10 and anything over 500 is capped at 500, e.g. 800 → 500; other
        // values pass through.
        if (storeOrgInfoInDTO.getItemsPerPage() == 0) {
            storeOrgInfoInDTO.setItemsPerPage(10);
        } else if (storeOrgInfoInDTO.getItemsPerPage() > 500) {
            storeOrgInfoInDTO.setItemsPerPage(500);
        }
        PageResult<StoreOrgInfoOutDTO> result = storeManage.queryStoreOrgPageInfo(storeOrgInfoInDTO);
        // Only the current page is touched; each store gets a localized name and a non-null
        // business state.
        if (result.getTotal() > 0) {
            for (StoreOrgInfoOutDTO storeOrgInfoOutDTO : result.getListObj()) {
                storeOrgInfoOutDTO.setStoreName(MtcLocaleUtils.automatchLocale(storeOrgInfoOutDTO.getStoreName(), storeOrgInfoOutDTO.getStoreNameLan2()));
                if (Objects.isNull(storeOrgInfoOutDTO.getBusinessState())) {
                    storeOrgInfoOutDTO.setBusinessState(0);
                }
                // Only stores marked open are enriched with today's hours, which can also switch
                // them to closed; the others keep state 0 and no hours.
                if (storeOrgInfoOutDTO.getBusinessState() == 1) {
                    setStoreOrgInfo(storeOrgInfoOutDTO);
                }
            }
        }
        return BasicResult.success(result);
    }

    @OpenApi
    @ApiOperation("分页查询当前用户有权限管理的实体列表")
    @PostMapping(value = {"/api/store/queryPlatformAuthStorePage", "/api/store/queryStoreOrgPageByAuth"})
    public BasicResult<PageResult<AuthStoreOutDTO>> queryPlatformAuthStorePage(@RequestBody AuthStoreInDTO storeAuthInDTO) {
        // Restricts the query to stores the given user, or the current employee when userId is
        // absent, is authorized for, regardless of any ids the client sent.
        storeAuthInDTO.setAuthStoreIds((storeAuthInDTO.getUserId() != null ? EmployeeContainer.getStoreInfo(storeAuthInDTO.getUserId()) : EmployeeContainer.getStoreInfo())
                .getAuthStoreList().stream().map(AuthStoreDTO::getStoreId).collect(Collectors.toList()));
        if (storeAuthInDTO.getStoreArea() != null) {
            // storeArea is read in order: the first element becomes the province, the second the
            // city, and every element from the third on sets the region, so the last one wins.
            // Example: ["110000","110100","110101"] sets all three codes.
            int i = 0;
            for (String area : storeAuthInDTO.getStoreArea()) {
                if (i == 0) {
                    storeAuthInDTO.setProvinceCode(area);
                    ++i;
                    continue;
                }
                if (i == 1) {
                    storeAuthInDTO.setCityCode(area);
                    ++i;
                    continue;
                }
                if (i == 2) {
                    storeAuthInDTO.setRegionCode(area);
                }
            }
        }
        PageResult<AuthStoreOutDTO> result = userAuthManage.listAuthStoreByPage(storeAuthInDTO);
        String longitudeAndLatitude = storeAuthInDTO.getLongitudeAndLatitude();
        if (longitudeAndLatitude != null) {
            // Expects "longitude_latitude", e.g. "116.4_39.9"; a value without "_" makes
            // strings[1] throw.
            String[] strings = longitudeAndLatitude.split("_");
            String longitude = strings[0];
            String latitude = strings[1];
            // Sorts only the rows of the returned page in memory, nearest first; the paging itself
            // is not distance-ordered.
            result.getListObj().sort(Comparator.comparingDouble(authStore -> distance(authStore.getLongitude(), authStore.getLatitude(), longitude, latitude)));
        }
        return BasicResult.success(result);

    }

    /**
     * Straight-line distance on raw degree values, used only for ordering. Example: (116.4, 39.9)
     * against (116.7, 40.3) gives sqrt(0.4² + 0.3²) = 0.5. Any null coordinate returns
     * Double.MAX_VALUE so that store sorts last; non-numeric text makes parseDouble throw.
     */
    private double distance(String sourceLongitude, String sourceLatitude, String paramLongitude, String paramLatitude) {
        if (sourceLatitude == null || sourceLongitude == null || paramLatitude == null || paramLongitude == null) {
            return Double.MAX_VALUE;
        }
        return Math.sqrt(Math.pow(Double.parseDouble(sourceLatitude) - Double.parseDouble(paramLatitude), 2)
                + Math.pow(Double.parseDouble(sourceLongitude) - Double.parseDouble(paramLongitude), 2));
    }

    @ApiOperation("分页查询当前用户有权限的用户的有权限管理的实体列表")
    @PostMapping(value = "/api/store/queryAuthUserAuthStorePage")
    public BasicResult<PageResult<AuthStoreOutDTO>> queryAuthUserAuthStorePage(@RequestBody AuthUserAuthStoreDTO authUserAuthStoreDto) {
        // 根据当前用户id获取对应部门
        List<UDepartmentVO> departments = departmentService.list(EmployeeContainer.getUserInfo().getUserId());
        // All departments of the current employee are passed on, so the result covers stores
        // reachable from any of them.
        List<Long> departmentIds = departments.stream().map(e -> e.getId()).collect(Collectors.toList());
        authUserAuthStoreDto.setDepartmentIds(departmentIds);
        PageResult<AuthStoreOutDTO> result = storeManage.queryAuthUserAuthStorePage(authUserAuthStoreDto);
        return BasicResult.success(result);
    }

    @ApiOperation("根据渠道或商家或者店铺查询组织结构关系")
    @PostMapping("/api/store/queryStoreOrgChannelPage")
    public Object queryStoreOrgChannelPage(@RequestBody StoreOrgChannelInDTO storeOrgChannelInDTO) {
        if (storeOrgChannelInDTO.getCompanyId() == null) {
            storeOrgChannelInDTO.setCompanyId(DomainContainer.getCompanyId());
        }
        // Same paging defaults as the store list: 0 becomes 10 and values above 500 are capped at
        // 500.
        if (storeOrgChannelInDTO.getItemsPerPage() == 0) {
            storeOrgChannelInDTO.setItemsPerPage(10);
        } else if (storeOrgChannelInDTO.getItemsPerPage() > 500) {
            storeOrgChannelInDTO.setItemsPerPage(500);
        }
        PageResult<StoreOrgChannelOutDTO> result = storeManage.queryStoreOrgChannelPage(storeOrgChannelInDTO);
        if (result.getTotal() > 0) {
            for (StoreOrgChannelOutDTO storeOrgChannelOutDTO : result.getListObj()) {
                storeOrgChannelOutDTO.setStoreName(MtcLocaleUtils.automatchLocale(storeOrgChannelOutDTO.getStoreName(), storeOrgChannelOutDTO.getStoreNameLan2()));
            }
        }
        return BasicResult.success(result);
    }


    /**
     * Only storeId is required; the address query uses nothing else from the DTO.
     */
    private void validateGetAddressListParams(StoreOrgInfoInDTO storeOrgInfoInDTO) {
        if (storeOrgInfoInDTO.getStoreId() == null) {
            throw OdyExceptionFactory.allParameterNull("storeId");
        }
    }

    @PostMapping(value = "/api/store/queryStoreOrderSetting")
    public Object queryStoreOrderSetting(@RequestBody OrderReturnSettingDTO orderReturnSettingDTO) {
        // Passes the DTO through unchanged; no company or store defaults are applied here.
        OrderReturnSettingPO returnSetting = orderReturnSettingManage.queryOrderReturnSetting(orderReturnSettingDTO);
        return BasicResult.success(returnSetting);
    }

    @OpenApi
    @PostMapping(value = "/storeAction/queryStoreInfoList")
    public Object queryStoreInfoList(@RequestBody StoreRequestVO storeRequestVO) {
        // Fixed to org type "2" for the store listing, and the company and platform always come
        // from the context.
        storeRequestVO.setOrgType("2");
        storeRequestVO.setCompanyId(SystemContext.getCompanyId());
        storeRequestVO.setPlatformId(EmployeeContainer.getDomainInfo().getPlatformId());
        if (storeRequestVO.getUserId() == null) {
            storeRequestVO.setUserId(EmployeeContainer.getUserInfo().getUserId());
        }
        // Date-only bounds are widened to cover whole days: the start gets " 00:00:00" and the end
        // " 23:59:59", so both days are inclusive.
        if (null != storeRequestVO.getCreateTimeStart() && !"".equals(storeRequestVO.getCreateTimeStart())) {
            storeRequestVO.setCreateTimeStart(storeRequestVO.getCreateTimeStart() + " 00:00:00");
        }
        if (null != storeRequestVO.getCreateTimeEnd() && !"".equals(storeRequestVO.getCreateTimeEnd())) {
            storeRequestVO.setCreateTimeEnd(storeRequestVO.getCreateTimeEnd() + " 23:59:59");
        }
        // Store ids are taken from the target user's authorized stores, so the page never lists
        // stores outside that set.
        StoreInfo storeInfo = storeRequestVO.getUserId() != null ? EmployeeContainer.getStoreInfo(storeRequestVO.getUserId()) : EmployeeContainer.getStoreInfo();
        storeRequestVO.setStoreIds(storeInfo.getAuthStoreList().stream().map(AuthStoreDTO::getStoreId).collect(Collectors.toList()));
        PageResult<StoreResultVO> pageResult = storeManage.queryStoreInfoPage(storeRequestVO);
        return BasicResult.success(pageResult);
    }

    @ApiOperation(value = "店铺列表导出",notes = "后台导出店铺列表时使用")
    @PostMapping(value = "/storeAction/exportData")
    public ObjectResult<DataTask> exportData(@RequestBody StoreRequestVO storeRequestVO) throws Exception {
        storeRequestVO.setCompanyId(SystemContext.getCompanyId());
        if (storeRequestVO.getUserId() == null) {
            storeRequestVO.setUserId(EmployeeContainer.getUserId());
        }
        StoreInfo storeInfo = storeRequestVO.getUserId() != null ? EmployeeContainer.getStoreInfo(storeRequestVO.getUserId()) : EmployeeContainer.getStoreInfo();
        // File name carries the current time as yyyyMMddHHmmss, so repeated exports get distinct
        // names.
        DataExportParam param = new DataExportParam("店铺列表_" + DateUtils.date2Str(new Date(), "yyyyMMddHHmmss") + ".xlsx");
        // The request is turned into a plain map through a JSON round trip, and the authorized
        // store ids are added. This gives the export handler its filters as parameters.
        Map<String, Object> args = JSON.parseObject(JSON.toJSONString(storeRequestVO), Map.class);
        args.put("storeIds", storeInfo.getAuthStoreList().stream().map(AuthStoreDTO::getStoreId).collect(Collectors.toList()));
        param.setParameters(args);
        ExportContext ctx = dataExporter.exportData(storeExportHandler.getExportType(), param);
        // The export runs as a task; the caller gets the DataTask stored under "task" in the
        // context, not the file.
        DataTask t =( DataTask) ctx.get("task");
        return ObjectResult.ok(t);
    }

    @PostMapping("/store/updateStoreStatus")
    @LogOperation("修改店铺状态")
    public Object updateStoreStatus(@RequestBody UpdateStoreStatusBo updateStoreStatusBo) {
        // An empty storeId list is rejected before the update so the manage call always has
        // targets.
        if (updateStoreStatusBo == null || CollectionUtils.isEmpty(updateStoreStatusBo.getStoreId())) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("参数错误!"));
        }
        storeManage.updateStoreStatus(updateStoreStatusBo);
        return BasicResult.success(null);
    }

    @OpenApi
    @PostMapping(value = "/storeAction/queryStoreInfo")
    public Object queryStoreInfo(@RequestBody StoreRequestVO storeRequestVO) {
        // Forces org type "2" before the lookup; the full result is logged as JSON.
        storeRequestVO.setOrgType("2");
        StoreResultVO storeResultVO = storeManage.queryStoreInfo(storeRequestVO);
        logger.info("queryStoreInfo 查询结果:" + JSONObject.toJSONString(storeResultVO));
        return BasicResult.success(storeResultVO);
    }

    @PostMapping(value = "/storeAction/addStoreInfo")
    public Object addStoreInfo(@RequestBody StoreRequestVO storeRequestVO) {
        // Checks the caller's rights on the merchant before the transactional insert runs.
        AuthDetectUtil.detectMerchantAuth(storeRequestVO.getMerchantId());
        storeManage.addStoreInfoWithTx(storeRequestVO);
        return BasicResult.success(null);
    }

    @PostMapping("/storeAction/addStoreOrgInfo")
    @LogOperation("添加店铺")
    public Object addStoreOrgInfo(@RequestBody OrgInfoVO orgInfoVO) {
        // Code and name must both be non-empty, the system source must be set and a merchant must
        // be chosen. The first two cases throw and the merchant case returns a failure result.
        if (null == orgInfoVO || null == orgInfoVO.getOrgCode() || null == orgInfoVO.getOrgName() || StringUtils.isEmpty(orgInfoVO.getOrgCode()) || StringUtils.isEmpty(orgInfoVO.getOrgName())) {
            throw OdyExceptionFactory.anyParameterNull("orgCode", "orgName");
        }
        if (StringUtils.isEmpty(orgInfoVO.getSysSource())) {
            throw OdyExceptionFactory.businessException("105028");
        }
        if (orgInfoVO.getMerchantId() == null) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("请选择一个商家"));
        }
        // 根据传入的商家ID查找所对应的部门组织
        UDepartmentVO department = departmentService.get(new Q("id", "entityId", "entityType", "code").eq("entityType", DepartmentTypeEnum.MERCHANT.getValue()).eq("entityId", orgInfoVO.getMerchantId()));
        if (department == null) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("选择的商家组织不存在"));
        }
        orgInfoVO.setDepartmentId(department.getId());
        // The permission check runs after the department lookup but before any write.
        AuthDetectUtil.detectMerchantAuth(orgInfoVO.getMerchantId());
        orgInfoVO.setUserId(EmployeeContainer.getUserInfo().getUserId());
        // The generated org id is needed for the merchant-based update and the auth grant that
        // follow, so the insert must come first.
        Long orgId = storeManage.addStoreOrgInfoWithTx(orgInfoVO);
        orgInfoVO.setOrgId(orgId);
        storeManage.updateStoreInfoByMerchant(orgInfoVO);
        // When the current user has auth control on, the new store is added to that user's store
        // permissions so they can manage what they just created.
        if (Objects.equals(EmployeeContainer.getUserInfo().getAuthOn(), TinyTypeEnum.YES.getValue())) {
        	UserInDTO updateAuth = new UserInDTO();
            updateAuth.setEntityType(DepartmentTypeEnum.STORE.getValue());
            updateAuth.setUserId(EmployeeContainer.getUserInfo().getUserId());
            updateAuth.setNewList(Collections.singletonList(orgId));
            userWriteManage.batchUpdateUserAuthWithTx(updateAuth);
		}
        // Runs after the grant so the refreshed authority can include the new store.
        EmployeeContainer.refreshAuthority();
        return BasicResult.success(orgId);
    }

    /**
     * 删除店铺组织信息
     */
    @PostMapping(value = "/storeAction/delStoreOrgInfo")
    public Object delStoreOrgInfo(@RequestBody StoreRequestVO storeRequestVO) {
        storeManage.delStoreOrgInfoWithTx(storeRequestVO);
        return BasicResult.success(null);
    }

    /**
     * @Description (店铺信息更新)
     */
    @PostMapping(value = {"/storeAction/updateStoreInfo"})
    @LogOperation("更新店铺信息")
    public Object updateStoreInfo(@RequestBody StoreRequestVO storeRequestVO) {
        // This endpoint always sets the ignore flag for the prescription code before the
        // transactional update.
        storeRequestVO.setIgnorePrscriptionCodeFlag(true);
        storeManage.updateStoreInfoWithTx(storeRequestVO);
        return BasicResult.success();
    }

    @PostMapping(value = {"/storeAction/addStoreTerminalSupplier"})
    public Object addStoreTerminalSupplier(@RequestBody StoreTerminalSupplierVO storeTerminalSupplierVo) {
        // Permission is checked on the supplier id before the insert.
        AuthDetectUtil.detectStoreAuth(storeTerminalSupplierVo.getId());
        storeManage.addStoreTerminalSupplier(storeTerminalSupplierVo);
        return BasicResult.success();
    }

    @PostMapping(value = {"/storeAction/queryStoreTerminalSupplierPage"})
    public Object queryStoreTerminalSupplierPage(@RequestBody StoreTerminalSupplierRequestVo storeTerminalSupplierRequestVo) {
        storeTerminalSupplierRequestVo.setCompanyId(SystemContext.getCompanyId());
        PageResult<StoreTerminalSupplierRequestVo> pageResult = storeManage.queryStoreTerminalSupplierPage(storeTerminalSupplierRequestVo);
        return BasicResult.success(pageResult);
    }

    @PostMapping(value = {"/storeAction/updateStoreTerminalSupplier"})
    public Object updateStoreTerminalSupplier(@RequestBody StoreTerminalSupplierRequestVo storeTerminalSupplierRequestVo) {
        // Checks permission on the id, then scopes the update to the context company.
        AuthDetectUtil.detectStoreAuth(storeTerminalSupplierRequestVo.getId());
        storeTerminalSupplierRequestVo.setCompanyId(SystemContext.getCompanyId());
        storeManage.updateStoreTerminalSupplier(storeTerminalSupplierRequestVo);
        return BasicResult.success();
    }

    @PostMapping(value = {"/storeAction/deleteStoreTerminalSupplier"})
    public Object deleteStoreTerminalSupplier(@RequestBody StoreTerminalSupplierRequestVo storeTerminalSupplierRequestVo) {
        AuthDetectUtil.detectStoreAuth(storeTerminalSupplierRequestVo.getId());
        storeTerminalSupplierRequestVo.setCompanyId(SystemContext.getCompanyId());
        // Marks the record with isDeleted 1 and hands it to the manage layer instead of removing
        // it here.
        storeTerminalSupplierRequestVo.setIsDeleted(1);
        storeManage.deleteStoreTerminalSupplier(storeTerminalSupplierRequestVo);
        return BasicResult.success();
    }

    /**
     * 对象转换
     */
    private List<DistributionItemsOutDTO> convertOutDTOList(List<StoreCalendarVO> result) {
        if (CollectionUtil.isBlank(result)) {
            return new ArrayList<>();
        }
        List<DistributionItemsOutDTO> outList = new ArrayList<>();
        for (StoreCalendarVO vo : result) {
            DistributionItemsOutDTO dto = new DistributionItemsOutDTO();
            // Added before it is filled, so a VO without slots still yields an entry in the
            // output.
            outList.add(dto);
            dto.setItems(new ArrayList<>());
            dto.setType(vo.getType());
            dto.setWeek(vo.getWeek());
            dto.setBusinessState(vo.getBusinessState());
            if (CollectionUtil.isBlank(vo.getStoreCalendarItemsPOS())) {
                continue;
            }
            for (StoreCalendarItemsPO item : vo.getStoreCalendarItemsPOS()) {
                DistributionDayItemsOutDTO outItem = new DistributionDayItemsOutDTO();
                outItem.setBeginDateStr(item.getBeginDate());
                outItem.setEndDateStr(item.getEndDate());
                dto.getItems().add(outItem);
            }
        }
        return outList;
    }

    /**
     * 获取拒绝售后原因列表
     */
    @ApiOperation(value = "获取拒绝售后原因列表")
    @RequestMapping("/api/store/orderRefuseReason")
    @ResponseBody
    public BasicResult<PageResult<Code>> orderRefuseReason() {
        PageResult<Code> result = new PageResult<>();
        //读取拒绝售后原因配置
        List<Code> orderRefuseReasons = configManager.list("ORDER_REFUSE_REASON");
        result.setListObj(orderRefuseReasons);
        return BasicResult.success(result);
    }


    /**
     * 修改店铺禁用的状态
     */
    @LogOperation(value = "修改店铺禁用的状态")
    @ApiOperation(value = "修改店铺禁用的状态")
    @RequestMapping("/api/store/changeStoreStatus")
    @ResponseBody
    public BasicResult changeStoreStatus(@RequestBody StoreRequestVO storeRequestVO) {
        // Both the org id and the target status are required; otherwise a failure result is
        // returned without calling the manage layer.
        if (storeRequestVO.getOrgId() == null || storeRequestVO.getStoreStatus() == null) {
            return BasicResult.fail("参数异常");
        }
        storeManage.changeStoreStatus(storeRequestVO);
        return BasicResult.success(0);
    }

    @PostMapping(value = "/api/store/queryStoresByDepartmentId")
    public PageResponse<QueryStoresByDepartmentIdResponse> queryStoresByDepartmentId(@RequestBody QureyStoresByDepartmentIdRequest request) {
        // Wraps the request in the SOA InputDTO envelope and returns the page from the response's
        // data.
        InputDTO<QureyStoresByDepartmentIdRequest> inputDTO = new InputDTO<>();
        inputDTO.setData(request);
        return storeService.queryStoresByDepartmentId(inputDTO).getData();
    }

    @ApiOperation(value = "导入")
    @PostMapping(value = "/storeAction/electronicPrescription/importData")
    public ObjectResult<DataTask> importData(MultipartHttpServletRequest request) throws Exception {
        // The upload must be sent as the multipart part named "file"; the other request parameters
        // are passed on as import parameters.
        MultipartFile multipartFile = request.getFile("file");
        Map<String, Object> param = WebUtils.getParameterMap(request);
        DataImportParam dataImportParam = DataImportHelper.createDataImportParam(multipartFile, param);
        ImportContext ctx = dataImporter.importData(electronicPrescriptionServiceImportHandler, dataImportParam);
        // Import runs as a task; the DataTask under "task" is returned so the client can track it.
        DataTask t = (DataTask) ctx.get("task");
        return ObjectResult.ok(t);
    }

    @ApiOperation(value = "查询基础店铺信息")
    @PostMapping("/api/store/queryStoreBasicInfoPageByParams")
    public Object queryStoreBasicInfoPageByParams(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {
        if (storeOrgInfoInDTO.getCompanyId() == null) {
            storeOrgInfoInDTO.setCompanyId(DomainContainer.getCompanyId());
        }
        // Unlike queryStoreOrgPageByParams, only the 0 → 10 default applies here: there is no 500
        // cap, names are not localized and business hours are not added.
        if (storeOrgInfoInDTO.getItemsPerPage() == 0) {
            storeOrgInfoInDTO.setItemsPerPage(10);
        }
        PageResult<StoreOrgInfoOutDTO> result = storeManage.queryStoreOrgPageInfo(storeOrgInfoInDTO);
        return BasicResult.success(result);
    }

    @PostMapping("/jdqyStoreBatchInit")
    public Object jdqyStoreBatchInit() {
        // Each row from jdqyMapper.getList is turned into a store-save request built from the
        // merchant's base info and sent on its own. One failure does not stop the rest.
        List<JdqyStoreBatchInitPO> list = jdqyMapper.getList();
        for (JdqyStoreBatchInitPO po : list) {
            InputDTO<StoreSaveRequest> inputDTO = new InputDTO<>();
            StoreSaveRequest request = new StoreSaveRequest();
            request.setMerchantId(po.getMerchantId());
            request.setChannelCode(po.getChannelCode());
            MerchantOrgBaseInfoResultVO merchant = merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(po.getMerchantId());
            request.setStoreName(merchant.getOrgName());
            request.setBusinessState("1");
            request.setContactName(merchant.getContactName());
            request.setMobileNo(merchant.getMobileNo());
            request.setProvinceCode(merchant.getContactProvinceCode());
            request.setCityCode(merchant.getContactCityCode());
            request.setRegionCode(merchant.getContactRegionCode());
            request.setDetailAddress(merchant.getContactDetailAddress());
            // Coordinates on the row take priority; the merchant's coordinates are used only when
            // the row has none.
            if (po.getLongitude() != null) {
                request.setLongitude(po.getLongitude());
            } else {
                request.setLongitude(merchant.getLongitude());
            }
            if (po.getLatitude() != null) {
                request.setLatitude(po.getLatitude());
            } else {
                request.setLatitude(merchant.getLatitude());
            }
            request.setDataSource("4");
            request.setSystemSource("MDT");
            // With a begin date set, the same slot is copied to all seven weekdays (week 1–7, type
            // 1); without it, no calendar is sent.
            if (StringUtils.isNotBlank(po.getBeginDate())) {
                List<StoreSaveRequest.StoreCalendarDTO> storeCalendarList = new ArrayList<>();
                for (int i = 1; i < 8; i++) {
                    StoreSaveRequest.StoreCalendarDTO storeCalendarDTO = new StoreSaveRequest.StoreCalendarDTO();
                    storeCalendarDTO.setWeek(i);
                    storeCalendarDTO.setType(1L);
                    StoreSaveRequest.StoreCalendarItemsDTO storeCalendarItemsDTO = new StoreSaveRequest.StoreCalendarItemsDTO();
                    storeCalendarItemsDTO.setBeginDate(po.getBeginDate());
                    storeCalendarItemsDTO.setEndDate(po.getEndDate());
                    List<StoreSaveRequest.StoreCalendarItemsDTO> storeCalendarItemsDTOList = new ArrayList<>();
                    storeCalendarItemsDTOList.add(storeCalendarItemsDTO);
                    storeCalendarDTO.setItemsList(storeCalendarItemsDTOList);
                    storeCalendarList.add(storeCalendarDTO);
                }
                request.setStoreCalendarList(storeCalendarList);
            }
            inputDTO.setData(request);
            // A failed save is logged and skipped, and that row's flag is not updated. Only rows
            // that saved reach updateStoreFlag.
            try {
                storeService.saveStore(inputDTO);
            } catch (Exception e) {
                logger.error("示例客户迁移-批量建店, 参数：merchantId:" + po.getMerchantId() + "; channelCode:" + po.getChannelCode());
                logger.error("示例客户迁移-批量建店, 异常：", e);
                continue;
            }
            jdqyMapper.updateStoreFlag(po.getId());
        }
        return BasicResult.success();
    }

    @PostMapping(value = "/store/updateWarehouseType")
    @LogOperation(value = "修改店铺商品履约方式")
    public Object updateWarehouseType(@RequestBody OrgInfoVO orgInfoVO) {
        if (orgInfoVO.getOrgId() == null || orgInfoVO.getWarehouseType() == null) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("参数错误!"));
        }
        // Warehouse type must be 0 or 1; any other value is rejected before the update.
        if ((orgInfoVO.getWarehouseType() != 0) && (orgInfoVO.getWarehouseType() != 1)) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("参数错误!,仓库类型只能为0/1"));
        }
        return BasicResult.success(storeManage.updateWarehouseType(orgInfoVO));
    }

    /**
     * 店铺业务信息修改
     */
    @PostMapping(value = {"/storeAction/updateBusinessStoreInfo"})
    @LogOperation("更新店铺业务相关配置信息")
    public Object updateBusinessStoreInfo(@RequestBody StoreRequestVO storeRequestVO) {
        // Passes the request straight to the transactional business-info update without defaults
        // or permission checks here.
        storeManage.updateStoreBusinessInfoWithTx(storeRequestVO);
        return BasicResult.success();
    }

    /**
     * 更新店铺医保结算配置
     */
    @PostMapping(value = {"/storeAction/updateMedicalInsuranceInfo"})
    @LogOperation("更新店铺医保结算配置")
    public Object updateMedicalInsuranceInfo(@RequestBody StoreRequestVO storeRequestVO) {
        // Passes the request straight to the manage layer; the endpoint adds only the operation
        // log.
        storeManage.updateMedicalInsuranceInfo(storeRequestVO);
        return BasicResult.success();
    }

}
