/*
 * Implements the merchant SOA service: each public method unpacks an InputDTO, normalises or
 * checks its fields, hands the work to manage classes, MyBatis mappers or the category read
 * service, and wraps the result in an OutputDTO or PageResponse. Several write paths first pin the
 * SystemContext company to CommonConstant.COMPANY_ID so downstream code runs under one fixed
 * company. Adding a merchant from the third-party channel is serialised per third-party org code
 * through IProjectLock. The two ZSJ entry points, the apply callback and the push, record the raw
 * request and final response through saveApplyLog in a finally block. Paged mapper queries depend
 * on PageHelper.startPage being called immediately before the mapper call on the same thread.
 */
package com.calvatro.merchant.soa.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.exception.model.ExceptionCode;
import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.exception.util.ExceptionUtil;
import com.calvatro.merchant.soa.aop.SyncOrgLog;
import com.calvatro.misc.business.dao.MiscMapper;
import com.calvatro.page.PageResult;
import com.calvatro.product.model.CategoryApplyPO;
import com.calvatro.product.model.CategoryPO;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.business.common.enums.DataSourceEnum;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.MerchantCertificateCodeRelationMapper;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.business.dao.OrgChannelMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.dao.RegisterMerchantMapper;
import com.calvatro.user.business.manage.DistributionOrgInfoManage;
import com.calvatro.user.business.manage.MerchantOrgInfoManage;
import com.calvatro.user.business.manage.MerchantThirdInfoManage;
import com.calvatro.user.business.manage.OrgDeliveryManage;
import com.calvatro.user.business.manage.OrgSalesAreaManage;
import com.calvatro.user.business.manage.OrgWmsInfoManage;
import com.calvatro.user.business.manage.UserWriteManage;
import com.calvatro.user.business.manage.impl.OrgCertificateTypeConfigServiceImpl;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.DistributionOrgInDTO;
import com.calvatro.user.model.dto.DistributionOrgOutDTO;
import com.calvatro.user.model.dto.MerchantChannelInfoInDTO;
import com.calvatro.user.model.dto.MerchantChannelInfoOutDTO;
import com.calvatro.user.model.dto.MerchantOrgAuthOutDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.dto.MerchantThirdInfoInDTO;
import com.calvatro.user.model.dto.OrgInfoDTO;
import com.calvatro.user.model.dto.SalesAreaInDTO;
import com.calvatro.user.model.dto.SalesAreaOutDTO;
import com.calvatro.user.model.dto.UserInDTO;
import com.calvatro.user.model.enums.CertificateTypeEnum;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.AreaVo;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.model.vo.OrgWmsInfoVO;
import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplySyncLogVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.constant.CommonConstant;
import ody.soa.merchant.MerchantService;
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
import ody.soa.merchant.request.model.MerchantNumsVO;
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
import ody.soa.product.CategoryReadService;
import ody.soa.product.request.CategoryRequest;
import ody.soa.product.response.CategoryResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean named merchantService, registered through SoaServiceRegister as the MerchantService
 * implementation; every collaborator is field-injected and the class holds no per-call fields, so
 * all callers share one instance.
 */
@Service("merchantService")
@SoaServiceRegister(interfaceClass = MerchantService.class)
public class MerchantServiceImpl implements MerchantService {

    /**
     * The logger is keyed on the MerchantService interface rather than this class, so these log
     * lines appear under the interface's category.
     */
    private static final Logger logger = LogUtils.getLogger(MerchantService.class);
    @Autowired
    private MerchantOrgInfoManage merchantOrgInfoManage;

    @Autowired
    private OrgSalesAreaManage orgSalesAreaManage;

    @Resource
    private OrgWmsInfoManage orgWmsInfoManage;
    @Autowired
    private DistributionOrgInfoManage distributionOrgInfoManage;
    @Autowired
    private MerchantThirdInfoManage merchantThirdInfoManage;
    @Autowired
    private OrgInfoMapper orgInfoMapper;
    @Autowired
    private DepartmentMapper departmentMapper;
    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;
    @Autowired
    private OrgChannelMapper orgChannelMapper;
    @Autowired
    private OrgCertificateMapper orgCertificateMapper;
    @Autowired
    private MerchantCertificateCodeRelationMapper merchantCertificateCodeRelationMapper;
    /**
     * Resolves a certificate type value to its display name when qureyMerchantOrgCertificateById
     * returns certificate rows.
     */
    @Autowired
    private OrgCertificateTypeConfigServiceImpl certificateTypeConfig;
    /**
     * Used only by addMerchant, keyed by the third-party org code, to keep concurrent adds of the
     * same code apart.
     */
    @Resource
    private IProjectLock projectLock;
    /**
     * Supplies the parent categories that addMerchant turns into category apply rows, and saves
     * those rows in one batch.
     */
    @Resource
    private CategoryReadService categoryReadService;

    /**
     * Area lookups by code, used by the restricted-area check and by the per-area merchant count.
     */
    @Resource
    private MiscMapper miscMapper;
    @Autowired
    private OrgDeliveryManage orgDeliveryManage;


    /**
     * Backs the ZSJ apply flows: the apply lookup, the apply status update and the sync log
     * written by saveApplyLog.
     */
    @Resource
    private RegisterMerchantMapper registerMerchantMapper;
    /**
     * Grants the applying user authority over a newly created merchant in merchantApplyCallback.
     */
    @Autowired
    private UserWriteManage userWriteManage;

    @Override
    public OutputDTO<PageResponse<MerchantGetMerchantPageResponse>> getMerchantPage(InputDTO<MerchantGetMerchantPageRequest> inputDTO) {

        MerchantOrgInDTO merchantInDTO = inputDTO.getData().copyTo(new MerchantOrgInDTO());
        // Paging is normalised before the query: itemsPerPage 0 becomes 10 and anything above 500
        // is capped, so a request for 800 rows reads 500; currentPage 0 becomes 1. Negative values
        // pass through unchanged. The company is then forced to the fixed constant whatever the
        // caller sent.
        if (merchantInDTO.getItemsPerPage() == 0) {
            merchantInDTO.setItemsPerPage(10);
        } else if (merchantInDTO.getItemsPerPage() > 500) {
            merchantInDTO.setItemsPerPage(500);
        }
        if (merchantInDTO.getCurrentPage() == 0) {
            merchantInDTO.setCurrentPage(1);
        }
        // 固定公司ID
        merchantInDTO.setCompanyId(CommonConstant.COMPANY_ID);
        // The manage layer returns one page plus the total count; PageResponse copies each row
        // into the response type.
        PageResult<MerchantOrgOutDTO> result = this.merchantOrgInfoManage.queryMerchantOrgInfo(merchantInDTO);
        PageResponse<MerchantGetMerchantPageResponse> pageResponse = new PageResponse<>(result.getListObj(), MerchantGetMerchantPageResponse.class).withTotal(result.getTotal());
        // Each returned row is also written to a general cache hash under the
        // Merchant_MerchantInfo_ prefix, keyed by merchant id. Collectors.toMap throws
        // IllegalStateException if two rows share a merchant id, and an empty page skips the cache
        // write.
        if (CollectionUtils.isNotEmpty(pageResponse.getList())) {
            GeneralCacheBuilder.newBuilder().hMSet("Merchant_MerchantInfo_", pageResponse.getList().stream().collect(Collectors.toMap(MerchantGetMerchantPageResponse::getMerchantId, Function.identity())));
        }

        return pageResponse.toOutputDTO();
    }

    @Override
    public OutputDTO<MerchantGetMerchantInfoByIdResponse> getMerchantInfoById(InputDTO<Long> inputDTO) {
        // Looks up base info by org id and maps it through convertMerchantOrgVO2DTO, which moves
        // the org code, name and id into the merchant-named fields before the copy into the
        // response.
        MerchantOrgBaseInfoResultVO merchantOrgBaseInfo = this.merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(inputDTO.getData());
        MerchantOrgOutDTO merchantOrgOutDTO = convertMerchantOrgVO2DTO(merchantOrgBaseInfo);
        return new MerchantGetMerchantInfoByIdResponse().copyFrom(merchantOrgOutDTO).toOutputDTO();
    }

    @Override
    public OutputDTO<List<MerchantGetOrgInfoByCodeResponse>> getOrgInfoByCode(InputDTO<MerchantGetOrgInfoByCodeRequest> inputDTO) {
        // The manage-layer list is returned as it is, with code 0 and flag true; no emptiness
        // check is made on the result.
        List<MerchantGetOrgInfoByCodeResponse> resultList = this.merchantOrgInfoManage.queryOrgInfoByCode(inputDTO.getData().getOrgCodes());
        OutputDTO<List<MerchantGetOrgInfoByCodeResponse>> outputDTO = new OutputDTO<>();
        outputDTO.setData(resultList);
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;

    }

    @Override
    public OutputDTO<List<MerchantGetInfoByCodeResponse>> getMerchantInfoByCode(InputDTO<MerchantGetInfoByCodeRequest> inputDTO) {
        // Same wrapping as getOrgInfoByCode, but through queryMerchantInfoByCode and its
        // merchant-shaped response type.
        List<MerchantGetInfoByCodeResponse> resultList = this.merchantOrgInfoManage.queryMerchantInfoByCode(inputDTO.getData().getOrgCodes());
        OutputDTO<List<MerchantGetInfoByCodeResponse>> outputDTO = new OutputDTO<>();
        outputDTO.setData(resultList);
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }

    @Override
    public OutputDTO<MerchantQueryDefaultMerchantResponse> queryDefaultMerchant(InputDTO<MerchantQueryDefaultMerchantRequest> inputDTO) {
        // The request body is not read at all; which merchant is the default is decided entirely
        // by the manage layer.
        MerchantOrgAuthOutDTO merchantOrgAuthOutDTO = merchantOrgInfoManage.queryDefaultMerchant();
        return new MerchantQueryDefaultMerchantResponse().copyFrom(merchantOrgAuthOutDTO).toOutputDTO();
    }

    @Override
    public OutputDTO<PageResponse<MerchantQuerySalesAreaPageResponse>> querySalesAreaPage(InputDTO<MerchantQuerySalesAreaPageRequest> inputDTO) {
        // The request is copied into SalesAreaInDTO and passed on without the paging defaults that
        // getMerchantPage and queryDistributionForService apply.
        PageResult<SalesAreaOutDTO> pageResult = orgSalesAreaManage.querySalesAreaPage(inputDTO.getData().copyTo(new SalesAreaInDTO()));

        return new PageResponse<>(pageResult.getListObj(), MerchantQuerySalesAreaPageResponse.class).withTotal(pageResult.getTotal()).toOutputDTO();
    }

    /**
     * 将MerchantOrgInfoVO转化为MerchantOrgOutDTO
     *
     * @param merchantOrgBaseInfo
     * @return
     */
    private MerchantOrgOutDTO convertMerchantOrgVO2DTO(MerchantOrgBaseInfoResultVO merchantOrgBaseInfo) {
        // A missing base-info record yields null, which getMerchantInfoById passes on. Only five
        // fields are mapped; the rest of MerchantOrgOutDTO stays at its defaults.
        if (merchantOrgBaseInfo == null) {
            return null;
        }

        MerchantOrgOutDTO merchantOrgOutDTO = new MerchantOrgOutDTO();
        merchantOrgOutDTO.setMerchantCode(merchantOrgBaseInfo.getOrgCode());
        merchantOrgOutDTO.setMerchantName(merchantOrgBaseInfo.getOrgName());
        merchantOrgOutDTO.setMerchantId(merchantOrgBaseInfo.getOrgId());
        merchantOrgOutDTO.setMerchantType(merchantOrgBaseInfo.getMerchantType());
        merchantOrgOutDTO.setPriceStrategy(merchantOrgBaseInfo.getPriceStrategy());

        return merchantOrgOutDTO;
    }

    @Override
    public OutputDTO<PageResponse<MerchantQueryDistributionInfoPageResponse>> queryDistributionInfoPage(InputDTO<MerchantQueryDistributionInfoPageRequest> inputDTO) {
        DistributionOrgInDTO distributionOrgInDTO = inputDTO.getData().copyTo(new DistributionOrgInDTO());
        // Thin wrapper: copies the request into DistributionOrgInDTO and lets
        // queryDistributionForService apply defaults and run the query.
        return this.queryDistributionForService(distributionOrgInDTO).toOutputDTO();
    }

    private PageResponse<MerchantQueryDistributionInfoPageResponse> queryDistributionForService(DistributionOrgInDTO distributionOrgInDTO) {
        // The company comes from SystemContext only when the caller gave none, so, unlike
        // getMerchantPage, a company id supplied by the caller is kept.
        if (distributionOrgInDTO.getCompanyId() == null) {
            distributionOrgInDTO.setCompanyId(SystemContext.getCompanyId());
        }

        // Same paging rules as getMerchantPage: page 0 becomes 1, size 0 becomes 10, size above
        // 500 is capped at 500.
        if (distributionOrgInDTO.getCurrentPage() == 0) {
            distributionOrgInDTO.setCurrentPage(1);
        }

        if (distributionOrgInDTO.getItemsPerPage() == 0) {
            distributionOrgInDTO.setItemsPerPage(10);
        } else if (distributionOrgInDTO.getItemsPerPage() > 500) {
            distributionOrgInDTO.setItemsPerPage(500);
        }

        PageResult<DistributionOrgOutDTO> result = this.distributionOrgInfoManage.queryDistributionInfoPageForApi(distributionOrgInDTO);
        return new PageResponse<>(result.getListObj(), MerchantQueryDistributionInfoPageResponse.class).withTotal(result.getTotal());
    }

    @Override
    public OutputDTO<PageResponse<MerchantQueryOrgWmsMappingInfoPageResponse>> queryOrgWmsMappingInfoPage(InputDTO<MerchantQueryOrgWmsMappingInfoPageRequest> inputDTO) {
        // Builds a filter-only PageQueryArgs holding orgId and wmsSysCode, put in even when null;
        // no page number or size is set here, so paging uses whatever PageQueryArgs holds by
        // default.
        PageQueryArgs args = new PageQueryArgs();
        args.getFilters().put("orgId", inputDTO.getData().getOrgId());
        args.getFilters().put("wmsSysCode", inputDTO.getData().getWmsSysCode());
        PageVO<OrgWmsInfoVO> page = orgWmsInfoManage.listPage(args);

        return new PageResponse<>(page.getList(), MerchantQueryOrgWmsMappingInfoPageResponse.class).withTotal(page.getTotal()).toOutputDTO();
    }

    @Override
    public OutputDTO<MerchantQueryOrgInfoContactInformationResponse> queryOrgInfoContactInformation(InputDTO<MerchantQueryOrgInfoContactInformationRequest> inputDTO) {
        MerchantQueryOrgInfoContactInformationResponse response = new MerchantQueryOrgInfoContactInformationResponse();
        OrgInfoDTO orgInfoDTO = new OrgInfoDTO();
        orgInfoDTO.setIds(inputDTO.getData().getOrgIds());
        List<OrgInfoVO> orgInfoVOS = orgInfoMapper.queryOrgInfoByIds(orgInfoDTO);

        // Maps org id to contact information for the requested ids. Ids the query does not return
        // are absent from the map, and if one id came back twice the later row wins.
        Map<Long, String> contactInformationByOrgId = new HashMap<>();

        for (OrgInfoVO item : orgInfoVOS) {
            contactInformationByOrgId.put(item.getId(), item.getContactInformation());
        }
        response.setContactInformationByOrgId(contactInformationByOrgId);

        // Only data is set on this OutputDTO; code and flag stay at the OutputDTO defaults, unlike
        // most other methods here.
        OutputDTO<MerchantQueryOrgInfoContactInformationResponse> outputDTO = new OutputDTO();
        outputDTO.setData(response);

        return outputDTO;
    }

    /**
     * 新增药店
     *
     * @param inputDTO
     * @return
     */

    @Override
    @SyncOrgLog(type = 1, value = "addMerchant")
    public OutputDTO<Long> addMerchant(InputDTO<MerchantAddRequest> inputDTO) {
        // Adds a merchant from the third-party channel: validates, then under a per-code lock
        // creates the merchant and seeds category apply rows. Every failure inside is turned into
        // an OutputDTO rather than thrown. The full request is logged as JSON before any check.
        logger.info("门店通新增药店接收参数: {}", JSON.toJSONString(inputDTO));
        OutputDTO<Long> outputDTO = new OutputDTO<>();
        // A null input or null data skips all work and returns code 105005.
        if (inputDTO != null && inputDTO.getData() != null) {
            MerchantThirdInfoInDTO merchantThirdInfoInDTO = inputDTO.getData().copyTo(new MerchantThirdInfoInDTO());
            // The company in SystemContext is fixed before validation, so the manage calls below
            // run under the constant company.
            try {
                // 固定公司ID
                SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
                // Five fields are mandatory: third org code, org name, system source, third org
                // type and business status. Any blank one raises business error 105028, which the
                // OdyBusinessException catch turns into the response code.
                if (StringUtils.isBlank(merchantThirdInfoInDTO.getThirdOrgCode()) || StringUtils.isBlank(merchantThirdInfoInDTO.getOrgName()) || StringUtils.isBlank(merchantThirdInfoInDTO.getSystemSource()) || StringUtils.isBlank(merchantThirdInfoInDTO.getThirdOrgType()) || StringUtils.isBlank(merchantThirdInfoInDTO.getBusinessStatus())) {
                    throw OdyExceptionFactory.businessException("105028");
                }
                //业务类型默认设置门店通
                if (merchantThirdInfoInDTO.getBusinessType() == null) {
                    // A null business type defaults to MDT before the type checks below.
                    merchantThirdInfoInDTO.setBusinessType(ConstantMerchant.MERCHANT_BUSINESS_TYPE.MDT);
                }
                // merchantType is optional but, when present, must be 11 or 12; businessStatus
                // must be 1 or 0. For example, merchantType 13 or businessStatus 2 raises 130005.
                if ((StringUtils.isNotBlank(merchantThirdInfoInDTO.getMerchantType()) && !Arrays.asList("11", "12").contains(merchantThirdInfoInDTO.getMerchantType())) || !Arrays.asList("1", "0").contains(merchantThirdInfoInDTO.getBusinessStatus())) {
                    throw OdyExceptionFactory.businessException("130005");
                }
                // Records whether tryLock succeeded, so the finally block unlocks only a lock this
                // call holds.
                boolean lock = false;
                String thirdOrgCode = merchantThirdInfoInDTO.getThirdOrgCode();
                try {
                    // Waits up to 5000 ms for the lock on this third-party code; a second request
                    // for the same code that cannot get it in that time is answered as a duplicate
                    // instead of waiting longer.
                    lock = projectLock.tryLock(thirdOrgCode, 5000, TimeUnit.MILLISECONDS);

                    if (lock) {
                        // The merchant is created first, and its id is reused for every category
                        // apply row below.
                        Long merchantId = merchantThirdInfoManage.addMerchantWithTx(merchantThirdInfoInDTO);
                        //将一级品类同步到商家上架品类申请表
                        InputDTO<CategoryRequest> input = new InputDTO<>();
                        // No request data is set, so the category service receives an InputDTO
                        // with no data.
                        OutputDTO<List<CategoryResponse>> listOutputDTO = categoryReadService.listParentCategories(input);
                        List<CategoryResponse> data = listOutputDTO.getData();
                        //CategoryResponse转CategoryPO
                        List<CategoryPO> categoryList = new ArrayList<>();
                        // Each category response is deep-copied into CategoryPO only so the next
                        // loop can read its id and bucklePoint.
                        for (CategoryResponse vo : data) {
                            categoryList.add(DeepCopier.copy(vo, CategoryPO.class));
                        }

                        // When no parent categories come back, no apply rows are built and the
                        // batch save is skipped.
                        if (CollectionUtils.isNotEmpty(categoryList)) {
                            List<CategoryApplyPO> categoryApplyList = new ArrayList<>();
                            for (CategoryPO po : categoryList) {
                                CategoryApplyPO categoryApply = new CategoryApplyPO();
                                categoryApply.setBucklePoint(po.getBucklePoint());
                                categoryApply.setMerchantId(merchantId);
                                categoryApply.setCategoryId(po.getId());
                                // One apply row per parent category, each with status 2 and that
                                // category's bucklePoint.
                                categoryApply.setStatus(2);
                                categoryApplyList.add(categoryApply);
                            }
                            InputDTO inputRequestDTO = new InputDTO();
                            inputRequestDTO.setData(categoryApplyList);
                            // Any exception from this call is caught by the generic handler below
                            // and reported as code -1.
                            categoryReadService.batchSaveCategoryApplyWithTx(inputRequestDTO);
                        }

                        outputDTO.setCode("0");
                        outputDTO.setFlag(true);
                        outputDTO.setData(merchantId);
                    } else {
                        // The lock was not obtained in time: flag false, code -1, with the
                        // third-party code in the message.
                        logger.info("重复的请求 三方编码：{}", thirdOrgCode);
                        outputDTO.setFlag(false);
                        outputDTO.setCode("-1");
                        outputDTO.setErrorMessage("重复的请求 三方编码：" + thirdOrgCode);
                    }
                } finally {
                    // Unlocks only when this call acquired the lock, so a caller that timed out
                    // never releases another request's lock.
                    if (lock) {
                        projectLock.unlock(thirdOrgCode);
                    }
                }

            } catch (OdyBusinessException ex) {
                // Business exceptions keep their own code and message; for example, a blank org
                // name returns 105028 with its configured message.
                logger.error("门店通新增药店异常:", ex);
                OdyExceptionFactory.log(ex);
                ExceptionCode exception = ExceptionUtil.getMessage(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode(exception.getCode());
                outputDTO.setErrorMessage(exception.getMessage());
            } catch (Exception ex) {
                // Any other exception is reduced to code -1 with a fixed failure message.
                logger.error("门店通新增药店失败:", ex);
                OdyExceptionFactory.log(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode("-1");
                outputDTO.setErrorMessage("门店通新增药店失败");
            }

            return outputDTO;
        } else {
            outputDTO.setCode("105005");
            outputDTO.setFlag(false);
            outputDTO.setErrorMessage("入参不能为空！");
            return outputDTO;
        }
    }

    /**
     * 更新药店
     *
     * @param inputDTO
     * @return
     */

    @Override
    @SyncOrgLog(type = 2, value = "updateMerchant")
    public OutputDTO<Void> updateMerchant(InputDTO<MerchantUpdateRequest> inputDTO) {
        // Same envelope as addMerchant but with no field validation and no lock: the copied DTO
        // goes straight to updateMerchantWithTx under the fixed company, and exceptions map to the
        // response the same way.
        logger.info("门店通新增药店接收参数: {}", JSON.toJSONString(inputDTO));
        OutputDTO<Void> outputDTO = new OutputDTO<>();
        if (inputDTO != null && inputDTO.getData() != null) {
            MerchantThirdInfoInDTO merchantThirdInfoInDTO = inputDTO.getData().copyTo(new MerchantThirdInfoInDTO());
            try {
                // 固定公司ID
                SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
                merchantThirdInfoManage.updateMerchantWithTx(merchantThirdInfoInDTO);
                outputDTO.setCode("0");
                outputDTO.setFlag(true);
            } catch (OdyBusinessException ex) {
                logger.error("门店通更新药店异常:", ex);
                OdyExceptionFactory.log(ex);
                ExceptionCode exception = ExceptionUtil.getMessage(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode(exception.getCode());
                outputDTO.setErrorMessage(exception.getMessage());
            } catch (Exception ex) {
                logger.error("门店通更新药店失败: {}", ex);
                OdyExceptionFactory.log(ex);
                outputDTO.setFlag(false);
                outputDTO.setCode("-1");
                outputDTO.setErrorMessage("门店通更新药店失败");
            }

            return outputDTO;
        } else {
            // A null input or null data returns code 105005 without calling the manage layer.
            outputDTO.setCode("105005");
            outputDTO.setFlag(false);
            outputDTO.setErrorMessage("入参不能为空！");
            return outputDTO;
        }
    }

    @Override
    public OutputDTO<List<MerchantChannelInfoResponse>> getMerchantChannelInfoList(InputDTO<MerchantChannelInfoRequest> inputDTO) {
        OutputDTO<List<MerchantChannelInfoResponse>> outputDTO = new OutputDTO<>();
        MerchantChannelInfoInDTO inDto = inputDTO.getData().copyTo(new MerchantChannelInfoInDTO());
        // 固定公司ID
        inDto.setCompanyId(CommonConstant.COMPANY_ID);
        List<MerchantChannelInfoOutDTO> result = this.orgChannelMapper.listMerchantChannelInfo(inDto);
        List<MerchantChannelInfoResponse> response = new ArrayList<>();
        for (MerchantChannelInfoOutDTO item : result) {
            response.add(new MerchantChannelInfoResponse().copyFrom(item));
        }
        outputDTO.setData(response);
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public OutputDTO<PageResponse<QueryMerchantsByDepartmentIdResponse>> queryMerchantsByDepartmentId(InputDTO<QureyMerchantsByDepartmentIdRequest> inputDTO) {
        // Returns the merchants linked to the given departments; only departments that exist and
        // have isDeleted 0 are handed to the mapper.
        logger.info("通过组织架构查询下面所有商家参数: {}", JSON.toJSONString(inputDTO));
        PageResponse<QueryMerchantsByDepartmentIdResponse> pageResponse = new PageResponse<>();
        QureyMerchantsByDepartmentIdRequest requestData = inputDTO.getData();
        List<Long> departmentIds = requestData.getDepartmentIds();
        // An empty department id list returns code 105005 with an empty data list instead of
        // throwing.
        if (CollectionUtils.isEmpty(departmentIds)) {
            pageResponse.setCode("105005");
            pageResponse.setMessage("入参不能为空！");
            pageResponse.setData(new ArrayList<>());
            return pageResponse.toOutputDTO();
        }
        List<UDepartmentPO> uDepartmentPOS = departmentMapper.list(new QueryParam().in("id", departmentIds).eq("isDeleted", 0));
        // None of the ids matched a live department: code 160266 and an empty list.
        if (CollectionUtils.isEmpty(uDepartmentPOS)) {
            pageResponse.setCode("160266");
            pageResponse.setMessage("入参异常,没有对应组织架构！");
            pageResponse.setData(new ArrayList<>());
            return pageResponse.toOutputDTO();
        }
        // Paging defaults fill only a missing half: a size without a page starts at page 1, and a
        // page without a size uses 10 rows. With both missing the query runs unpaged.
        if (requestData.getCurrentPage() == null && requestData.getItemsPerPage() != null) {
            requestData.setCurrentPage(1);
        }
        if (requestData.getCurrentPage() != null && requestData.getItemsPerPage() == null) {
            requestData.setItemsPerPage(10);
        }

        if (requestData.getCurrentPage() == null && requestData.getItemsPerPage() == null) {
            // Unpaged branch: the full list goes into data and no total is set.
            List<QueryMerchantsByDepartmentIdResponse> departmentRelatedMerchants = merchantOrgInfoMapper.getDepartmentRelatedMerchants(uDepartmentPOS);
            pageResponse.setData(departmentRelatedMerchants);
        } else {
            // PageHelper.startPage applies to the next MyBatis query on this thread, so it must
            // stay directly before the mapper call. That query then returns a Page carrying the
            // total, which is why the cast holds.
            PageHelper.startPage(requestData.getCurrentPage(), requestData.getItemsPerPage());
            Page<QueryMerchantsByDepartmentIdResponse> page = (Page<QueryMerchantsByDepartmentIdResponse>) this.merchantOrgInfoMapper.getDepartmentRelatedMerchants(uDepartmentPOS);
            // An empty page leaves both the list and the total unset in the response.
            if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
                pageResponse.setTotal(page.getTotal());
                pageResponse.setListObj(page.getResult());
            }
        }

        return pageResponse.toOutputDTO();
    }

    @Override
    public OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> qureyMerchantOrgCertificateById(InputDTO<QureyMerchantOrgCertificateByIdRequest> inputDTO) {
        // Returns null when inputDTO itself is null. Otherwise it returns the merchant's
        // certificates for the given types, each given a display name and a sort rank and ordered
        // by that rank.
        List<QureyMerchantOrgCertificateByIdResponse> list = null;
        if (null != inputDTO) {
            QureyMerchantOrgCertificateByIdRequest request = inputDTO.getData();
            list = orgCertificateMapper.queryOrgCertificateByOrgIdAndType(request.getMerchantId(), request.getCertificateTypeList());
            if (CollectionUtils.isNotEmpty(list)) {
                for (QureyMerchantOrgCertificateByIdResponse qureyMerchantOrgCertificateByIdResponse : list) {
                    String type = qureyMerchantOrgCertificateByIdResponse.getCertificateType();
                    String name = certificateTypeConfig.getCertificateNameByValue(type);
                    qureyMerchantOrgCertificateByIdResponse.setCertificateName(name);
                    // The type is trimmed before ranking, so a padded value such as " 2" still
                    // matches its case in getSortNum.
                    Integer sort = getSortNum(type.trim());
                    qureyMerchantOrgCertificateByIdResponse.setSort(sort);
                }
                // Sorted ascending by rank; types with no rank map to 0 and come first. Equal
                // ranks keep the mapper's order because sorting an ordered stream is stable.
                list = list.stream().sorted(Comparator.comparing(QureyMerchantOrgCertificateByIdResponse::getSort)).collect(Collectors.toList());
            }

            OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> outputDTO = new OutputDTO<>();
            outputDTO.setData(list);
            outputDTO.setCode("0");
            outputDTO.setFlag(true);
            return outputDTO;
        }

        return null;
    }

    @Override
    public OutputDTO<Map<Long, List<MerchantQueryBriefCodesByIdResponse>>> queryMerchantBriefCodesById(InputDTO<MerchantQueryBriefCodesByIdRequest> inputDTO) {
        logger.info("根据商家ID查询商家经营简码接收参数: {}", JSON.toJSONString(inputDTO));
        // Stays null when no rows come back, so callers get null data rather than an empty map.
        Map<Long, List<MerchantQueryBriefCodesByIdResponse>> briefCodeMap = null;
        List<MerchantQueryBriefCodesByIdResponse> responseList = merchantCertificateCodeRelationMapper.queryMerchantBriefCodesById(inputDTO.getData());

        if (CollectionUtils.isNotEmpty(responseList)) {
            // Groups rows by merchant id; for example, three rows for merchant 7 and one for
            // merchant 9 give two keys holding lists of 3 and 1.
            briefCodeMap = responseList.stream().collect(Collectors.groupingBy(MerchantQueryBriefCodesByIdResponse::getMerchantId));
        }

        OutputDTO<Map<Long, List<MerchantQueryBriefCodesByIdResponse>>> outputDTO = new OutputDTO<>();
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        outputDTO.setData(briefCodeMap);
        return outputDTO;
    }

    /**
     * Maps a certificate type value to a display rank: 2 to 1, 1 to 2, 4 to 3, 9 to 5, 10 to 6 and
     * anything else to 0. Matching is an exact string comparison, so "02" ranks 0.
     */
    private Integer getSortNum(String type) {
        int sort = 0;
        switch (type) {
            case "2": {
                sort = 1;
                break;
            }
            case "1": {
                sort = 2;
                break;
            }
            case "4": {
                sort = 3;
                break;
            }
            case "9": {
                sort = 5;
                break;
            }
            case "10": {
                sort = 6;
                break;
            }
            default: {
                sort = 0;
                break;
            }
        }
        return sort;
    }

    @Override
    public OutputDTO<PageResponse<MerchantInfoByChannelResponse>> getMerchantInfoByChannel(InputDTO<MerchantInfoByChannelRequest> inputDTO) {

        PageResponse<MerchantInfoByChannelResponse> pageResponse = new PageResponse<>();
        MerchantInfoByChannelRequest requestData = inputDTO.getData();
        // The number of channel codes is stored in channelCodeSize for the mapper; with no codes,
        // the field is left as the request had it.
        if (CollectionUtils.isNotEmpty(requestData.getChannelCodes())) {
            requestData.setChannelCodeSize(requestData.getChannelCodes().size());
        }
        // Must directly precede the mapper call so PageHelper pages that query and the result can
        // be cast to Page with its total.
        PageHelper.startPage(requestData.getCurrentPage(), requestData.getItemsPerPage());

        Page<MerchantInfoByChannelResponse> page = (Page<MerchantInfoByChannelResponse>) this.merchantOrgInfoMapper.getMerchantInfoByChannel(requestData);
        if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
            pageResponse.setTotal(page.getTotal());
            pageResponse.setListObj(page.getResult());
        } else {
            // An empty result still yields an empty list, so callers never see a null list from
            // this method.
            pageResponse.setListObj(new ArrayList<>(0));
        }
        return SoaUtil.resultSucess(pageResponse);
    }


    /**
     * 批量更新商家及门店状态
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<Integer> updateMerchantAndStoreStatus(InputDTO<MerchantAndStoreStatusUpdateRequest> inputDTO) {
        MerchantAndStoreStatusUpdateRequest data = inputDTO.getData();
        // Checks run in order: missing data, ids or status; then more than 10 ids, so 11 ids fail;
        // then a status other than 0 or 1. Each failure returns an error result before the manage
        // layer is called.
        if (data == null || CollectionUtils.isEmpty(data.getMerchantIds()) || data.getStatus() == null) {
            return SoaUtil.resultError("参数缺失");
        }
        if (data.getMerchantIds().size() > 10) {
            return SoaUtil.resultError("商家ID不能超过10个");
        }
        if (data.getStatus() != 0 && data.getStatus() != 1) {
            return SoaUtil.resultError("参数错误,status只能为1或0");
        }
        // The manage layer's Integer result is returned as the success payload.
        return SoaUtil.resultSucess(merchantOrgInfoManage.updateMerchantAndStoreStatus(data));
    }

    /**
     * 判断是否是禁止地区卖药店
     */
    public OutputDTO<Boolean> isRestrictedAreaForMerchant(InputDTO<IsRestrictedAreaForMerchantRequest> inputDTO) {
        // Returns true when selling into the area is blocked. A merchant with no sales area config
        // is never restricted. One with config is restricted unless the area code resolves to a
        // level and the manage layer allows that level and code. For example, a configured
        // merchant whose area is found at level 2 and allowed gives false, while an area code
        // unknown to the area table gives true.
        logger.info("inputDto:{}", inputDTO);
        IsRestrictedAreaForMerchantRequest requestData = inputDTO.getData();
        Boolean flag = Boolean.FALSE;
        Long merchantId = requestData.getMerchantId();
        Integer areaCode = requestData.getAreaCode();
        //1、该店铺没有销售区域配置，则认为任何区域均可以销售
        if (orgSalesAreaManage.hasSalesAreaForMerchantId(merchantId)) {
            logger.info("该商家{}存在有效的销售区域配置", merchantId);
            // Restricted from here on; only a successful area lookup followed by an allowed check
            // can reset it.
            flag = Boolean.TRUE;
            //2、根据areaCode，获取区域的等级：1-省(直辖市)；2-市；3-县(区)
            List<AreaVo> list = miscMapper.queryAreaByCode(new HashSet<Integer>() {
                {
                    add(areaCode);
                }
            });
            if (!ObjectUtils.isEmpty(list) && !ObjectUtils.isEmpty(list.get(0))) {
                //这里的结果可能是查询到多个，这里认为这些区域等级都是一样的。上游传入areaCode应该是能确定唯一的areaCode，否则是脏数据
                Integer level = list.get(0).getLevel();
                logger.info("level:{}", level);
                //3、查询areaCode传递的省市区code是否在商家的销售区域内
                flag = !orgSalesAreaManage.isAllowableAreaForMerchant(merchantId, level, areaCode);
            }
        }
        logger.info("result:{}", flag);
        return SoaUtil.resultSucess(flag);
    }

    @Override
    public OutputDTO<MerchantDeliveryRuleResponse> queryMerchantDeliveryByMerchantId(InputDTO<MerchantDeliveryByMerchantIdRequest> inputDTO) {
        // requireNonNull throws NullPointerException with the given message instead of returning
        // an error result; the delivery rule lookup itself is left entirely to OrgDeliveryManage.
        Objects.requireNonNull(inputDTO, "未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(), "未获取到inputDTO.getData()");
        return orgDeliveryManage.queryMerchantDeliveryByMerchantId(inputDTO.getData().getOrgId());
    }

    @Override
    public OutputDTO<List<MerchantDeliveryRuleResponse>> queryMerchantDeliveryByMerchantIds(InputDTO<MerchantDeliveryByMerchantIdsRequest> inputDTO) {
        // Same null checks as the single-id variant; the id list goes unchanged to
        // OrgDeliveryManage.
        Objects.requireNonNull(inputDTO, "未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(), "未获取到inputDTO.getData()");
        return orgDeliveryManage.queryMerchantDeliveryByMerchantIds(inputDTO.getData().getOrgIds());
    }

    @Override
    public OutputDTO<List<QueryOrgSalesAreaListResponse>> queryOrgSalesAreaList(InputDTO<QueryOrgSalesAreaListRequest> inputDTO) {
        // Null input or data throws NullPointerException; the whole request object goes to
        // OrgSalesAreaManage.
        Objects.requireNonNull(inputDTO, "未获取到inputDTO");
        Objects.requireNonNull(inputDTO.getData(), "未获取到inputDTO.getData()");
        return orgSalesAreaManage.queryOrgSalesAreaList(inputDTO.getData());
    }

    /**
     * 返回商家申请审核结果
     *
     * @param inputDTO
     * @return
     */
    @Override
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public OutputDTO<MerchantApplyZSJCallbackResponse> merchantApplyCallback(InputDTO<MerchantApplyZSJCallbackRequest> inputDTO) {
        // Handles the ZSJ audit result for a merchant apply: validates, updates the apply status
        // and, on approval, adds or updates the merchant. The method is annotated to run in the
        // ouserTxManage transaction and to roll back on any Exception.
        OutputDTO<MerchantApplyZSJCallbackResponse> outputDTO = new OutputDTO<>();
        // The company is fixed before the try, so even the early returns run under it.
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        // The finally block logs the request and this outputDTO on every path; an exception leaves
        // the outputDTO in that log without a code or flag.
        try {
            if (inputDTO == null || inputDTO.getData() == null) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("未获取到inputDTO或.getData()");
                return outputDTO;
            }

            MerchantApplyZSJCallbackRequest request = inputDTO.getData();
            Integer auditStatus = request.getAuditStatus();
            if (request.getApplyId() == null || auditStatus == null) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("applyId或auditStatus为空");
                return outputDTO;
            }
            // Only 1 and -1 are accepted; for example, auditStatus 0 returns 010061 with the value
            // in the message.
            if (auditStatus != -1 && auditStatus != 1) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("auditStatus不合法：auditStatus=" + auditStatus);
                return outputDTO;
            }

            RegisterMerchantApplyQueryVo registerMerchantApplyQueryVo = new RegisterMerchantApplyQueryVo();
            registerMerchantApplyQueryVo.setApplyId(request.getApplyId());
            // Looks up the apply by id; only the first row is used from here on.
            List<RegisterMerchantApplyListVo> list = registerMerchantMapper.queryMerchantApplyList(registerMerchantApplyQueryVo);
            if (list.isEmpty()) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("applyId不存在：applyId=" + request.getApplyId());
                return outputDTO;
            }

            RegisterMerchantApplyVo registerMerchantApplyVo = new RegisterMerchantApplyVo();
            // Copy order matters: the stored apply row is copied first and the request over it, so
            // request fields with the same name win. dataSource, orgId and enterpriseId are then
            // reset from the stored row, so the request cannot change them, while mainDataId is
            // taken from the request even when null.
            BeanUtil.copyProperties(list.get(0), registerMerchantApplyVo);
            BeanUtil.copyProperties(request, registerMerchantApplyVo);
            registerMerchantApplyVo.setDataSource(list.get(0).getDataSource());
            registerMerchantApplyVo.setOrgId(list.get(0).getOrgId());
            registerMerchantApplyVo.setEnterpriseId(list.get(0).getEnterpriseId());
            registerMerchantApplyVo.setMainDataId(request.getMainDataId());
            // Approval sets apply status 2; rejection sets 3 and stores the approve remark as the
            // reject reason.
            if (auditStatus == 1) {
                registerMerchantApplyVo.setApplyStatus(2);
            } else if (auditStatus == -1) {
                registerMerchantApplyVo.setApplyStatus(3);
                registerMerchantApplyVo.setRejectReason(request.getApproveRemark());
            }
            // The apply status is written in one transaction with the merchant add or update below,
            // so a failure there leaves the status as it was.
            registerMerchantMapper.updateMerchantApplyStatus(registerMerchantApplyVo);

            if (auditStatus == 1) {
                // Only approvals touch the merchant. The DTO is built from the merged apply data,
                // with the contact mobile as mobile number, the stored org id as merchant id and
                // zsjCallback set to 1.
                MerchantThirdInfoInDTO merchantThirdInfoInDTO = new MerchantThirdInfoInDTO();
                BeanUtil.copyProperties(registerMerchantApplyVo, merchantThirdInfoInDTO);
                merchantThirdInfoInDTO.setMobileNo(registerMerchantApplyVo.getContactMobileNo());
                merchantThirdInfoInDTO.setMerchantId(registerMerchantApplyVo.getOrgId());
                merchantThirdInfoInDTO.setZsjCallback(1);

                // Apply type 1 creates the merchant with two certificates, business licence and
                // drug business licence, each with audit status 3. Type 2 updates the existing
                // merchant. Any other type changes only the apply status.
                if (registerMerchantApplyVo.getApplyType() == 1) {
                    List<MerchantOrgCertificateAddRequestVO> orgCertificateList = new ArrayList<>();
                    MerchantOrgCertificateAddRequestVO businessCertificateVO = new MerchantOrgCertificateAddRequestVO();
                    businessCertificateVO.setCertificateType(CertificateTypeEnum.BUSINESS_LICENCE.getValue());
                    businessCertificateVO.setCertificateNo(registerMerchantApplyVo.getBusinessCertificateNo());
                    businessCertificateVO.setAuditStatus(3);
                    orgCertificateList.add(businessCertificateVO);
                    MerchantOrgCertificateAddRequestVO drugBusinessCertificateVO = new MerchantOrgCertificateAddRequestVO();
                    drugBusinessCertificateVO.setCertificateType(CertificateTypeEnum.DRUG_BUSINESS_LICENCE.getValue());
                    drugBusinessCertificateVO.setCertificateNo(registerMerchantApplyVo.getDrugBusinessLicence());
                    drugBusinessCertificateVO.setAuditStatus(3);
                    orgCertificateList.add(drugBusinessCertificateVO);
                    merchantThirdInfoInDTO.setOrgCertificateList(orgCertificateList);

                    merchantThirdInfoManage.addMerchantWithTx(merchantThirdInfoInDTO);

                    // After creation, the applying user is given authority over the new org, and
                    // then EmployeeContainer.refreshAuthority is called.
                    UserInDTO updateAuth = new UserInDTO();
                    updateAuth.setEntityType(DepartmentTypeEnum.MERCHANT.getValue());
                    updateAuth.setUserId(list.get(0).getApplyUserId());
                    updateAuth.setNewList(Collections.singletonList(list.get(0).getOrgId()));
                    userWriteManage.batchUpdateUserAuthWithTx(updateAuth);
                    EmployeeContainer.refreshAuthority();
                } else if (registerMerchantApplyVo.getApplyType() == 2) {
                    merchantThirdInfoManage.updateMerchantWithTx(merchantThirdInfoInDTO);
                }
            }

            outputDTO.setCode("0");
            outputDTO.setFlag(true);
            return outputDTO;
        } finally {
            saveApplyLog(inputDTO, outputDTO, "ody.soa.ouser.MerchantService.merchantApplyCallback");
        }
    }

    /**
     * @description 推送商家
     * @param inputDTO
     * @return OutputDTO<MerchantApplyZSJPushResponse>
     */
    @Override
    public OutputDTO<MerchantApplyZSJPushResponse> merchantApplyZSJPush(InputDTO<MerchantApplyZSJPushRequest> inputDTO) {
        // Creates or updates a merchant from a ZSJ push keyed by mainDataId. Unlike
        // merchantApplyCallback it carries no Transactional annotation. Its finally block logs the
        // request and response on every path.
        OutputDTO<MerchantApplyZSJPushResponse> outputDTO = new OutputDTO<>();
        try {
            if (inputDTO == null || inputDTO.getData() == null) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("未获取到inputDTO或.getData()");
                return outputDTO;
            }

            MerchantApplyZSJPushRequest request = inputDTO.getData();
            String mainDataId = request.getMainDataId();
            String orgName = request.getOrgName();
            // Both mainDataId and orgName must be non-empty. A string of spaces passes, since
            // isEmpty is used rather than isBlank.
            if (StringUtils.isEmpty(mainDataId) || StringUtils.isEmpty(orgName)) {
                outputDTO.setCode("010061");
                outputDTO.setFlag(false);
                outputDTO.setErrorMessage("商家编码或名称不能为空");
                return outputDTO;
            }
            // Set only after validation, so early error returns leave the company context
            // untouched.
            SystemContext.setCompanyId(CommonConstant.COMPANY_ID);

            // No existing merchant for this mainDataId means an add; otherwise the first match is
            // updated.
            List<MerchantGetInfoByCodeResponse> merchantInfoList = merchantOrgInfoMapper.queryMerchantInfoByMainDataId(mainDataId);
            if (merchantInfoList.isEmpty()) {
                // 新增
                MerchantThirdInfoInDTO merchantThirdInfoInDTO = new MerchantThirdInfoInDTO();
                BeanUtil.copyProperties(request, merchantThirdInfoInDTO);
                merchantThirdInfoInDTO.setDataSource(DataSourceEnum.ZSJ.getCode());
                merchantThirdInfoInDTO.setMobileNo(request.getContactMobileNo());
                // Certificates are attached only on the add path; the update path sends none.
                merchantThirdInfoInDTO.setOrgCertificateList(makeOrgCertificateList(request));
                merchantThirdInfoManage.addMerchantWithTx(merchantThirdInfoInDTO);
            } else {
                MerchantThirdInfoInDTO merchantThirdInfoInDTO = new MerchantThirdInfoInDTO();
                BeanUtil.copyProperties(request, merchantThirdInfoInDTO);
                // The update targets the first matching org id, with the data source forced to ZSJ
                // as on the add path.
                merchantThirdInfoInDTO.setMerchantId(merchantInfoList.get(0).getOrgId());
                merchantThirdInfoInDTO.setMobileNo(request.getContactMobileNo());
                merchantThirdInfoInDTO.setDataSource(DataSourceEnum.ZSJ.getCode());
                merchantThirdInfoManage.updateMerchantWithTx(merchantThirdInfoInDTO);
            }

            outputDTO.setCode("0");
            outputDTO.setFlag(true);
            return outputDTO;
        } finally {
            saveApplyLog(inputDTO, outputDTO, "ody.soa.ouser.MerchantService.merchantApplyZSJPush");
        }
    }

    @NotNull
    private List<MerchantOrgCertificateAddRequestVO> makeOrgCertificateList(MerchantApplyZSJPushRequest request) {
        // Builds one certificate entry, in fixed order, for each non-empty licence number in the
        // push request, up to six entries. Each entry's validity starts now and ends at the
        // request's validity date, and each carries the matching picture URL and audit status 3. A
        // push with no numbers yields an empty list, never null.
        List<MerchantOrgCertificateAddRequestVO> orgCertificateList = new ArrayList<>();
        // The uni code is filed as a business licence certificate.
        if (StringUtils.isNotEmpty(request.getUniCode())) {
            MerchantOrgCertificateAddRequestVO uniCodeCertificateVO = new MerchantOrgCertificateAddRequestVO();
            uniCodeCertificateVO.setCertificateType(CertificateTypeEnum.BUSINESS_LICENCE.getValue());
            uniCodeCertificateVO.setCertificateNo(request.getUniCode());
            uniCodeCertificateVO.setFileUrl(request.getSaleLicenseNoPic());
            uniCodeCertificateVO.setPeriodBegin(new Date());
            uniCodeCertificateVO.setPeriodEnd(request.getSaleLicenseNoValid());
            uniCodeCertificateVO.setAuditStatus(3);
            orgCertificateList.add(uniCodeCertificateVO);
        }
        if (StringUtils.isNotEmpty(request.getDrugLicenceNo())) {
            MerchantOrgCertificateAddRequestVO drugLicenceCertificateVO = new MerchantOrgCertificateAddRequestVO();
            drugLicenceCertificateVO.setCertificateType(CertificateTypeEnum.DRUG_BUSINESS_LICENCE.getValue());
            drugLicenceCertificateVO.setCertificateNo(request.getDrugLicenceNo());
            drugLicenceCertificateVO.setFileUrl(request.getDrugLicenceNoPic());
            drugLicenceCertificateVO.setPeriodBegin(new Date());
            drugLicenceCertificateVO.setPeriodEnd(request.getDrugLicenceNoValid());
            drugLicenceCertificateVO.setAuditStatus(3);
            orgCertificateList.add(drugLicenceCertificateVO);
        }
        if (StringUtils.isNotEmpty(request.getApparatusLicenceNo())) {
            MerchantOrgCertificateAddRequestVO apparatusLicenceCertificateVO = new MerchantOrgCertificateAddRequestVO();
            apparatusLicenceCertificateVO.setCertificateType(CertificateTypeEnum.MEDICAL_EQUIPMENT_LICENSE.getValue());
            apparatusLicenceCertificateVO.setCertificateNo(request.getApparatusLicenceNo());
            apparatusLicenceCertificateVO.setFileUrl(request.getApparatusLicenceNoPic());
            apparatusLicenceCertificateVO.setPeriodBegin(new Date());
            apparatusLicenceCertificateVO.setPeriodEnd(request.getApparatusLicenceNoValid());
            apparatusLicenceCertificateVO.setAuditStatus(3);
            orgCertificateList.add(apparatusLicenceCertificateVO);
        }
        if (StringUtils.isNotEmpty(request.getApparatusNo())) {
            MerchantOrgCertificateAddRequestVO apparatusCertificateVO = new MerchantOrgCertificateAddRequestVO();
            apparatusCertificateVO.setCertificateType(CertificateTypeEnum.SECOND_MEDICAL_EQUIPMENT_CERT.getValue());
            apparatusCertificateVO.setCertificateNo(request.getApparatusNo());
            apparatusCertificateVO.setFileUrl(request.getApparatusNoPic());
            apparatusCertificateVO.setPeriodBegin(new Date());
            apparatusCertificateVO.setPeriodEnd(request.getApparatusNoValid());
            apparatusCertificateVO.setAuditStatus(3);
            orgCertificateList.add(apparatusCertificateVO);
        }
        if (StringUtils.isNotEmpty(request.getFoodLicenceNo())) {
            MerchantOrgCertificateAddRequestVO foodLicenceCertificateVO = new MerchantOrgCertificateAddRequestVO();
            foodLicenceCertificateVO.setCertificateType(CertificateTypeEnum.FOOD_BUSINESS_LICENSE.getValue());
            foodLicenceCertificateVO.setCertificateNo(request.getFoodLicenceNo());
            foodLicenceCertificateVO.setFileUrl(request.getFoodLicenceNoPic());
            foodLicenceCertificateVO.setPeriodBegin(new Date());
            foodLicenceCertificateVO.setPeriodEnd(request.getFoodLicenceNoValid());
            foodLicenceCertificateVO.setAuditStatus(3);
            orgCertificateList.add(foodLicenceCertificateVO);
        }
        // The gpsNo fields feed the GSP certificate type.
        if (StringUtils.isNotEmpty(request.getGpsNo())) {
            MerchantOrgCertificateAddRequestVO gpsCertificateVO = new MerchantOrgCertificateAddRequestVO();
            gpsCertificateVO.setCertificateType(CertificateTypeEnum.GSP_CERTIFICATE.getValue());
            gpsCertificateVO.setCertificateNo(request.getGpsNo());
            gpsCertificateVO.setFileUrl(request.getGpsNoPic());
            gpsCertificateVO.setPeriodBegin(new Date());
            gpsCertificateVO.setPeriodEnd(request.getGpsNoValid());
            gpsCertificateVO.setAuditStatus(3);
            orgCertificateList.add(gpsCertificateVO);
        }
        return orgCertificateList;
    }

    private void saveApplyLog(Object inputDTO, Object outputDTO, String reqUrl) {
        // Stores one sync log row: the label passed by the caller, both DTOs serialised with
        // fastjson as they stand at call time, and system as creator and updater. Because it is
        // called from finally blocks, an exception thrown here replaces the calling method's
        // return value or exception.
        RegisterMerchantApplySyncLogVo vo = new RegisterMerchantApplySyncLogVo();
        vo.setRequestUrl(reqUrl);
        vo.setRequestData(JSON.toJSONString(inputDTO));
        vo.setResponseData(JSON.toJSONString(outputDTO));
        vo.setCreateUsername("system");
        vo.setUpdateUsername("system");
        registerMerchantMapper.saveMerchantApplySyncLog(vo);
    }

    @Override
    public OutputDTO<MerchantNumsByAreaResponse> getMerchantNumsByAreaCode(InputDTO<MerchantNumsByAreaRequest> inputDTO) {
        // A null input or null data throws NullPointerException; other bad parameters return an
        // error result.
        Objects.requireNonNull(inputDTO, "未获取到参数");
        Objects.requireNonNull(inputDTO.getData(), "未获取到参数");
        MerchantNumsByAreaRequest data = inputDTO.getData();
        // Level must be 1, 2 or 3, checked through its string form.
        if (data.getLevel() == null || !StringUtils.equalsAny(data.getLevel().toString(), "1", "2", "3")) {
            return SoaUtil.resultError("level参数错误或为空");
        }
        // areaCode may be omitted only for level 1.
        if (data.getAreaCode() == null && data.getLevel() != 1) {
            return SoaUtil.resultError("areaCode参数不能为空");
        }
        // Normalises the code by digit count. A 6-digit code gains three zeros, so 123456 becomes
        // 123456000; a 12-digit code loses its last three digits, so 123456789012 becomes
        // 123456789. Other lengths pass through unchanged.
        if (data.getAreaCode() != null && data.getAreaCode().toString().length() == 6) {
            data.setAreaCode(data.getAreaCode() * 1000);
        } else if (data.getAreaCode() != null && data.getAreaCode().toString().length() == 12) {
            data.setAreaCode(data.getAreaCode() / 1000);
        }

        // The mapper returns one row per sub-area with that sub-area's merchant count.
        List<MerchantNumsVO> merchantNumsByAreaCode = merchantOrgInfoMapper.getMerchantNumsByAreaCode(data.getLevel(), data.getAreaCode());
        // The total is summed before unmatched sub-areas are removed below, so totalNum includes
        // them; rows of 4 and 3 where the second has no area record give totalNum 7 and a list of
        // one.
        int sum = merchantNumsByAreaCode.stream().mapToInt(MerchantNumsVO::getSubAreaNum).sum();
        List<Long> areaList = merchantNumsByAreaCode.stream().map(MerchantNumsVO::getSubAreaCode).collect(Collectors.toList());
        if (data.getAreaCode() != null) {
            // The requested code joins the lookup so its own name resolves in the same query.
            areaList.add(data.getAreaCode());
        }
        // Codes are narrowed with Long.intValue for the area table; only the low 32 bits are kept,
        // so a code above Integer.MAX_VALUE would not match.
        Map<Integer, AreaVo> countyAreaVos = miscMapper.queryAreaMapByCode(areaList.stream().map(Long::intValue).collect(Collectors.toSet()));
        Iterator<MerchantNumsVO> iterator = merchantNumsByAreaCode.iterator();
        while (iterator.hasNext()) {
            MerchantNumsVO next = iterator.next();
            AreaVo area = countyAreaVos.get(next.getSubAreaCode().intValue());
            // Sub-areas missing from the area table are removed through the iterator, which avoids
            // ConcurrentModificationException; the rest receive their names.
            if (area == null) {
                iterator.remove();
                continue;
            }
            next.setSubAreaName(area.getName());
        }

        AreaVo areaVo;
        // Levels 2 and 3 name the requested area and return an error if it is unknown. Level 1, or
        // a missing code, reports the whole country under code 10000.
        if (data.getAreaCode() != null && data.getLevel() != 1) {
            areaVo = countyAreaVos.get(data.getAreaCode().intValue());
            if (areaVo == null) {
                return SoaUtil.resultError("areaCode不存在");
            }
        } else {
            areaVo = new AreaVo();
            areaVo.setCode(10000);
            areaVo.setName("全国");
        }
        MerchantNumsByAreaResponse response = new MerchantNumsByAreaResponse();
        // The int area code is widened to long for the response.
        response.setAreaCode((long) areaVo.getCode());
        response.setAreaName(areaVo.getName());
        response.setTotalNum(sum);

        response.setSubAreaList(merchantNumsByAreaCode);

        return SoaUtil.resultSucess(response);
    }
}
