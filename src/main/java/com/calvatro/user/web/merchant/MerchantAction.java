/*
 * Serves the back-office HTTP endpoints for merchants: reading and paging merchants and shops,
 * registering merchants, changing business status, GPS, control settings and enterprise
 * attachments, exporting the merchant list, and handling merchant change applications. Most
 * handlers first overwrite tenant and user fields on the request object from request-scoped
 * context (SystemContext, EmployeeContainer, DomainContainer, SessionHelper), so caller-supplied
 * values for those fields are ignored. They then delegate to an injected manage or SOA bean and
 * wrap the outcome in BasicResult. The add and business-status handlers call
 * EmployeeContainer.refreshAuthority after writing, so the current session picks up the changed
 * merchant set. The apply-comparison handler rebuilds the pre-change merchant from stored JSON and
 * diffs it field by field against the apply.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.soa.InputDTO;
import com.calvatro.user.business.common.utils.ConstantsUtils;
import com.calvatro.user.business.common.utils.I18nUtil;
import com.calvatro.user.business.common.utils.ObjectContrastUtil;
import com.calvatro.user.business.common.utils.OpenApi;
import com.calvatro.user.business.manage.DepartmentService;
import com.calvatro.user.business.manage.MerchantApplyManage;
import com.calvatro.user.business.manage.MerchantEnterpriseInfoManage;
import com.calvatro.user.business.manage.MerchantOrgInfoManage;
import com.calvatro.user.business.manage.MerchantOrgShopManage;
import com.calvatro.user.business.manage.OrgInfoService;
import com.calvatro.user.business.manage.RegisterMerchantManage;
import com.calvatro.user.business.manage.UserAuthManage;
import com.calvatro.user.business.manage.UserWriteManage;
import com.calvatro.user.business.support.data.expt.MerchantExportHandler;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.filter.manage.OuserFilterService;
import com.calvatro.user.model.constant.OrgTypeEnumConstant;
import com.calvatro.user.model.dto.AuthMerchantInDTO;
import com.calvatro.user.model.dto.AuthMerchantOutDTO;
import com.calvatro.user.model.dto.MerchantInfoInDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.dto.MerchantShopInDTO;
import com.calvatro.user.model.dto.UserInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.enums.TinyTypeEnum;
import com.calvatro.user.model.po.MerchantEnterpriseInfoPO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoUpdateRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgShopQueryRequestVO;
import com.calvatro.user.model.vo.MerchantOrgShopResultVO;
import com.calvatro.user.model.vo.OrgInfoAddRequestVO;
import com.calvatro.user.model.vo.RegisterMerchantApplyCountVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyUpdateCompareVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;
import com.calvatro.user.model.vo.RegisterMerchantVo;
import com.calvatro.user.model.vo.UDepartmentVO;
import com.calvatro.util.date.DateUtils;

import golog.annotation.LogOperation;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.MerchantService;
import ody.soa.merchant.request.MerchantInfoByChannelRequest;
import ody.soa.merchant.request.QureyMerchantsByDepartmentIdRequest;
import ody.soa.merchant.response.MerchantInfoByChannelResponse;
import ody.soa.merchant.response.QueryMerchantsByDepartmentIdResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 商家门店相关接口
 **/
@RestController
@Api(tags = "商家相关接口")
public class MerchantAction {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Main collaborator for merchant org reads and writes; most detail, GPS, control-set,
     * base-info and status handlers below delegate to it.
     */
    @Resource
    private MerchantOrgInfoManage merchantOrgInfoManage;

    @Autowired
    private OuserFilterService ouserFilterService;

    @Autowired
    private MerchantService merchantService;

    @Autowired
    private OrgInfoService orgInfoService;

    @Autowired
    private UserWriteManage userWriteManage;

    @Autowired
    private RegisterMerchantManage registerMerchantManage;

    @Resource
    private MerchantEnterpriseInfoManage merchantEnterpriseInfoManage;

    @Autowired
    private UserAuthManage userAuthManage;

    @Autowired
    private MerchantOrgShopManage shopManage;

    @Resource
    private MerchantExportHandler merchantExportHandler;

    @Resource
    private DataExporter dataExporter;

    @Resource
    private DepartmentService departmentService;

    @Autowired
    private MerchantApplyManage merchantApplyManage;

    /**
     * 查询商家信息详情
     */
    @ApiOperation(value = "查询商家信息详情", notes = "根据id查询商家信息详情")
    @PostMapping("/api/merchant/getMerchantInfoById")
    public BasicResult<MerchantOrgBaseInfoResultVO> getMerchantInfoById(@RequestBody MerchantInfoInDTO merchantInfoInDTO) {
        // merchantId is required; the check runs before logging or querying, so a missing id fails
        // without touching the manage layer.
        if (merchantInfoInDTO.getMerchantId() == null) {
            throw OdyExceptionFactory.allParameterNull("merchantId");
        }

        logger.info("【开始调用】查询商家信息详情 getMerchantInfo，参数:" + JSONObject.toJSONString(merchantInfoInDTO));
        // Same lookup as queryMerchantOrgBaseInfoByOrgId further down, which takes the id as a raw
        // body instead.
        MerchantOrgBaseInfoResultVO infoResultVO = merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(merchantInfoInDTO.getMerchantId());
        logger.info("【完成调用】查询商家信息详情 getMerchantInfo，返回结果:" + JSONObject.toJSONString(infoResultVO));
        return BasicResult.success(infoResultVO);
    }


    /**
     * 查询商家列表
     */
    @OpenApi
    @ApiOperation("分页查询当前平台有权限管理的商家列表")
    @PostMapping({"/api/merchant/queryPlatformAuthMerchantPage","/api/merchant/getAuthMerchantPage","/api/merchant/queryAllPlatformAuthMerchantPage"})
    public BasicResult<PageResult<AuthMerchantOutDTO>> queryAllPlatformAuthMerchantPage(@RequestBody AuthMerchantInDTO param) {
        // Starts from every merchant id the current employee is authorised for, taken from the
        // session's merchant info.
        List<Long> authMerchantIds = EmployeeContainer.getMerchantInfo().getAuthMerchantList().stream().map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList());
        // When the caller asks for specific merchants, the result is narrowed to the intersection
        // with the authorised set. -1L is then appended so the list is not empty even if nothing
        // overlaps. For example, authorised {5, 7} and requested {7, 9} gives {7, -1}, and
        // requested {9} gives {-1}.
        if (CollectionUtils.isNotEmpty(param.getAuthMerchantIds())) {
            authMerchantIds.retainAll(param.getAuthMerchantIds());
            authMerchantIds.add(-1L);
        }
        // Any requested page size of 200 or more is turned into a single page 1 of 20000 rows. For
        // example, a request for page 3 with 300 per page is answered as page 1 with up to 20000
        // rows.
        if (null!=param && param.getItemsPerPage()>=200) {
            param.setCurrentPage(1);
            param.setItemsPerPage(20000);
        }
        // Without a requested subset, this is the full authorised list, so the query is always
        // limited to merchants the employee may manage.
        param.setAuthMerchantIds(authMerchantIds);
        PageResult<AuthMerchantOutDTO> result = userAuthManage.listAuthMerchantByPage(param);
        return BasicResult.success(result);
    }

    @ApiOperation("查询全部商家列表")
    @PostMapping(value = "/api/merchant/getMerchantPage")
    public Object getMerchantPage(@RequestBody MerchantOrgInDTO merchantInDTO) {
        logger.info("【开始调用】查询当商家列表 getMerchantPage 接口调用成功，参数:" + JSONObject.toJSONString(merchantInDTO));
        // Normalises paging before the query: a page size of 0 becomes 10, anything above 500 is
        // capped at 500, and page 0 becomes page 1. For example, itemsPerPage 800 with currentPage
        // 0 runs as 500 per page on page 1.
        if (merchantInDTO.getItemsPerPage() == 0) {
            merchantInDTO.setItemsPerPage(10);
        } else if (merchantInDTO.getItemsPerPage() > 500) {
            merchantInDTO.setItemsPerPage(500);
        }
        if (merchantInDTO.getCurrentPage() == 0) {
            merchantInDTO.setCurrentPage(1);
        }
        // Company id always comes from the system context, whatever the body carried.
        merchantInDTO.setCompanyId(SystemContext.getCompanyId());
        PageResult<MerchantOrgOutDTO> pageResult = merchantOrgInfoManage.queryMerchantOrgInfo(merchantInDTO);
        logger.info("【完成调用】查询当前商家列表 getMerchantPage，返回结果:" + JSONObject.toJSONString(pageResult));
        return BasicResult.success(pageResult);
    }


    @ApiOperation("查询商家店铺信息")
    @PostMapping(value = "/api/merchant/getMerchantShopDetail")
    public Object getMerchantShopDetail(@RequestBody MerchantShopInDTO merchantShopInDTO) {
        // Rejects a missing merchantId before the channel code is overwritten or anything is
        // logged.
        validateGetShopListParams(merchantShopInDTO);
        // Channel code is taken from the current domain, replacing any value in the body, and is
        // then copied into the query request.
        merchantShopInDTO.setChannelCode(DomainContainer.getChannelCode());

        logger.info("【开始调用】查询商家店铺信息 getMerchantShopDetail，参数:" + JSONObject.toJSONString(merchantShopInDTO));
        // The query request carries only orgId and channelCode from the input; company id is added
        // from the domain right after.
        MerchantOrgShopQueryRequestVO requestVO = convertMerchantShopIn2QueryRequest(merchantShopInDTO);
        requestVO.setCompanyId(DomainContainer.getCompanyId());
        PageResult<MerchantOrgShopResultVO> result = shopManage.queryMerchantOrgShopes(requestVO);
        // Only the first matching shop is returned. An empty or missing list yields a success
        // result with no data rather than an error.
        if (CollectionUtil.isBlank(result.getListObj())) {
            logger.info("【完成调用】查询商家店铺信息 getMerchantShopDetail，返回结果:没有找到对应的商家门店。");
            return BasicResult.success();
        } else {
            logger.info("【完成调用】查询商家店铺信息 getMerchantShopDetail，返回结果:" + JSONObject.toJSONString(result.getListObj().get(0)));
            return BasicResult.success(result.getListObj().get(0));
        }
    }

    /**
     * Maps merchantId to orgId and copies channelCode; no other input fields reach the shop query.
     */
    private MerchantOrgShopQueryRequestVO convertMerchantShopIn2QueryRequest(MerchantShopInDTO merchantShopInDTO) {
        MerchantOrgShopQueryRequestVO requestVO = new MerchantOrgShopQueryRequestVO();
        requestVO.setOrgId(merchantShopInDTO.getMerchantId());
        requestVO.setChannelCode(merchantShopInDTO.getChannelCode());
        return requestVO;
    }

    /**
     * Throws the platform's all-parameters-null exception when merchantId is absent.
     */
    private void validateGetShopListParams(MerchantShopInDTO merchantShopInDTO) {
        if (merchantShopInDTO.getMerchantId() == null) {
            throw OdyExceptionFactory.allParameterNull("merchantId");
        }
    }

    @OpenApi
    @PostMapping("/registerMerchant/queryRegisterMerchantPageInfo")
    public Object queryRegisterMerchantPageInfo(@RequestBody RegisterMerchantVo vo) {
        logger.info("queryRegisterMerchantPageInfo: 参数 :" + JSONObject.toJSONString(vo));
        // Company, user and platform ids are forced from the session, so the page only covers the
        // caller's own context.
        vo.setCompanyId(SystemContext.getCompanyId());
        vo.setUserId(EmployeeContainer.getUserInfo().getUserId());
        vo.setPlatformId(EmployeeContainer.getDomainInfo().getPlatformId());
        // Date-only bounds are widened to whole days: a start value gets " 00:00:00" appended and
        // an end value gets " 23:59:59", so records on the end day are included. Null or empty
        // bounds are left untouched.
        if(null != vo.getCreateTimeStart() && !"".equals(vo.getCreateTimeStart())){
            vo.setCreateTimeStart(vo.getCreateTimeStart()+" 00:00:00");
        }
        if(null != vo.getCreateTimeEnd() && !"".equals(vo.getCreateTimeEnd())){
            vo.setCreateTimeEnd(vo.getCreateTimeEnd()+" 23:59:59");
        }
        //只查询有权限的商家
        vo.setMerchantIds(ouserFilterService.getMerchantInfo(EmployeeContainer.getUserInfo().getUserId(),true).getAuthMerchantList().stream().map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList()));
        // The merchant id filter set just above limits the page to merchants the current user is
        // authorised for.
        PageResult<RegisterMerchantVo> pageResult = registerMerchantManage.queryRegisterMerchantInfoPage(vo);
        logger.info("queryRegisterMerchantPageInfo 调用成功，返回结果:" + JSONObject.toJSONString(pageResult));
        return BasicResult.success(pageResult);
    }


    @PostMapping("/registerMerchant/addRegisterMerchantInfo")
    public Object addRegisterMerchantInfo(@RequestBody RegisterMerchantVo vo) {
        // Without an enterpriseId the new org is placed under department id 1. Otherwise the
        // department is looked up by entityType ENTERPRISE and entityId equal to the enterprise
        // id.
        if(vo.getEnterpriseId() == null){
            vo.setDepartmentId(1L);
        }else{
            UDepartmentVO department = departmentService.get(new Q("id", "entityId", "entityType", "code").eq("entityType", DepartmentTypeEnum.ENTERPRISE.getValue()).eq("entityId", vo.getEnterpriseId()));
            if (department == null) {
                // Fails with a translated message instead of creating an org under a department
                // that does not exist.
                return BasicResult.fail("-1",I18nUtil.getI18nMessage("选择的企业组织不存在"));
            }
            vo.setDepartmentId(department.getId());
        }
        logger.info("addRegisterMerchantInfo: 参数 :" + JSONObject.toJSONString(vo));
        vo.setCompanyId(SystemContext.getCompanyId());
        vo.setUserId(EmployeeContainer.getUserInfo().getUserId());
        // convertToOrgInfo fills defaults for source, audit and business status, but only for
        // recognised or blank org types; see that method.
        OrgInfoAddRequestVO orgInfoAddRequestVO = convertToOrgInfo(vo);
        // Inserts the org in a transaction and returns its generated id, which is both granted
        // below and returned to the caller.
        long orgId = orgInfoService.addOrgInfoWithTx(orgInfoAddRequestVO);
        logger.info("addRegisterMerchantInfo 调用成功，返回结果：" + JSONObject.toJSONString(orgId));

        // When the current user has authority control switched on (authOn equals YES), the new org
        // is added to that user's merchant authorities. Otherwise the user would not see the
        // merchant they just created.
        if(Objects.equals(EmployeeContainer.getUserInfo().getAuthOn(),TinyTypeEnum.YES.getValue())){
            UserInDTO updateAuth = new UserInDTO();
            updateAuth.setEntityType(DepartmentTypeEnum.MERCHANT.getValue());
            updateAuth.setUserId(EmployeeContainer.getUserInfo().getUserId());
            updateAuth.setNewList(Collections.singletonList(orgId));
            userWriteManage.batchUpdateUserAuthWithTx(updateAuth);
        }
        // Runs whether or not authority was updated, so the session's merchant list is reloaded
        // after the insert.
        EmployeeContainer.refreshAuthority();
        return BasicResult.success(orgId);
    }

    @PostMapping("/registerMerchant/updateBusinessStatusRegisterMerchantInfo")
    @LogOperation("更新商家状态")
    public Object updateBusinessStatusRegisterMerchantInfo(@RequestBody RegisterMerchantVo vo) {
        // The converter copies only orgId, auditStatus and id; business status, org type and
        // company id are added here before the update.
        MerchantOrgBaseInfoUpdateRequestVO updateRequestVO = convertToMerchantBaseInfo(vo);
        updateRequestVO.setBusinessStatus(vo.getBusinessStatus());
        updateRequestVO.setOrgType(vo.getOrgType());
        updateRequestVO.setCompanyId(SystemContext.getCompanyId());
        merchantOrgInfoManage.updateBusinessStatusMerchantInfo(updateRequestVO);
        // Authority is refreshed because a change in business status can change which merchants
        // the session may use.
        EmployeeContainer.refreshAuthority();
        logger.info("updateBusinessStatusRegisterMerchantInfo 调用成功，返回结果：");
        return BasicResult.success();
    }

    @PostMapping("/api/registerMerchant/batchUpdateBusinessStatusRegisterMerchantInfo")
    public Object batchUpdateBusinessStatusRegisterMerchantInfo(@RequestBody RegisterMerchantVo vo) {
        // An empty or missing id list is rejected with Result.error, not BasicResult, before any
        // update.
        if (CollectionUtils.isEmpty(vo.getIds())) {
            return Result.error("参数校验不通过");
        }
        // Only businessStatus and ids are sent, with no company id. Every listed id receives the
        // same status in one manage call.
        MerchantOrgBaseInfoUpdateRequestVO updateRequestVO = new MerchantOrgBaseInfoUpdateRequestVO();
        updateRequestVO.setBusinessStatus(vo.getBusinessStatus());
        updateRequestVO.setIds(vo.getIds());
        merchantOrgInfoManage.batchUpdateBusinessStatusRegisterMerchantInfo(updateRequestVO);
        EmployeeContainer.refreshAuthority();
        logger.info("batchUpdateBusinessStatusRegisterMerchantInfo 调用成功，返回结果：");
        return BasicResult.success();
    }


    /**
     * Builds the single-merchant update request from orgId, auditStatus and id; the callers set
     * any remaining fields.
     */
    private MerchantOrgBaseInfoUpdateRequestVO convertToMerchantBaseInfo(RegisterMerchantVo vo) {
        MerchantOrgBaseInfoUpdateRequestVO updateRequestVO = new MerchantOrgBaseInfoUpdateRequestVO();
        updateRequestVO.setOrgId(vo.getOrgId());
        updateRequestVO.setAuditStatus(vo.getAuditStatus());
        updateRequestVO.setId(vo.getId());
        return updateRequestVO;
    }

    /**
     * Copies identity, naming, department and enterprise fields, then decides the org type.
     * merchantId is only copied when present.
     */
    private OrgInfoAddRequestVO convertToOrgInfo(RegisterMerchantVo vo) {
        OrgInfoAddRequestVO orgInfoAddRequestVO = new OrgInfoAddRequestVO();
        orgInfoAddRequestVO.setOrgCode(vo.getOrgCode());
        orgInfoAddRequestVO.setOrgName(vo.getOrgName());
        orgInfoAddRequestVO.setThirdOrgCode(vo.getThirdOrgCode());
        orgInfoAddRequestVO.setMerchantType(vo.getMerchantType());
        orgInfoAddRequestVO.setDepartmentId(vo.getDepartmentId());
        orgInfoAddRequestVO.setEnterpriseId(vo.getEnterpriseId());
        orgInfoAddRequestVO.setMerchantOrgType(vo.getMerchantOrgType());
        if (null != vo.getMerchantId()) {
            orgInfoAddRequestVO.setMerchantId(vo.getMerchantId());
        }
        //机构类型不传默认为商家
        if (null == vo.getOrgType() || "".equals(vo.getOrgType())) {
            // The price strategy is copied only for the blank/merchant case; distribution, dealer
            // and franchisee orgs get none.
            orgInfoAddRequestVO.setOrgType(OrgTypeEnumConstant.MERCHANT.getOrgType());
            orgInfoAddRequestVO.setPriceStrategy(vo.getPriceStrategy());
        } else if ((OrgTypeEnumConstant.DISTRIBUTION.getOrgType()).equals(vo.getOrgType())) {
            orgInfoAddRequestVO.setOrgType(OrgTypeEnumConstant.DISTRIBUTION.getOrgType());
        } else if ((OrgTypeEnumConstant.DEALER.getOrgType()).equals(vo.getOrgType())) {
            orgInfoAddRequestVO.setOrgType(OrgTypeEnumConstant.DEALER.getOrgType());
        } else if ((OrgTypeEnumConstant.FRANCHISEE.getOrgType()).equals(vo.getOrgType())) {
            orgInfoAddRequestVO.setOrgType(OrgTypeEnumConstant.FRANCHISEE.getOrgType());
        } else {
            // An org type outside the four known ones returns early. Org type, data source, audit
            // status, business status and user id are then all left unset.
            return orgInfoAddRequestVO;
        }
        //系统添加
        orgInfoAddRequestVO.setDataSource("2");
        //待审核
        orgInfoAddRequestVO.setAuditStatus("0");
        //已失效
        orgInfoAddRequestVO.setBusinessStatus("-1");
        // The creating user is the current employee, set only for recognised org types.
        orgInfoAddRequestVO.setUserId(EmployeeContainer.getUserInfo().getUserId());
        return orgInfoAddRequestVO;
    }

    /**
     * Updates one enterprise attachment field per call, chosen by the first non-null of business
     * licence, legal front and legal reverse in that order. If two are sent, only the first one
     * counts. When all three are null, updateField stays null and is passed on as is.
     */
    @PostMapping("/registerMerchant/updateEnterpriseUrlInfo")
    public Object updateEnterpriseUrlInfo(@RequestBody MerchantOrgBaseInfoUpdateRequestVO vo) {
        MerchantEnterpriseInfoPO po = new MerchantEnterpriseInfoPO();
        po.setId(vo.getId());
        String updateField = null;
        if (vo.getBusinessLicenceUrl() != null) {
            po.setBusinessLicenceUrl(vo.getBusinessLicenceUrl());
            updateField = "businessLicenceUrl";
        } else if (vo.getEnterpriseLegalFrontAttachPath() != null) {
            po.setEnterpriseLegalFrontAttachPath(vo.getEnterpriseLegalFrontAttachPath());
            updateField = "enterpriseLegalFrontAttachPath";
        } else if (vo.getEnterpriseLegalReverseAttachPath() != null) {
            po.setEnterpriseLegalReverseAttachPath(vo.getEnterpriseLegalReverseAttachPath());
            updateField = "enterpriseLegalReverseAttachPath";
        }
        merchantEnterpriseInfoManage.updateFieldsByIdWithTx(po, updateField);
        return BasicResult.success();
    }


    @OpenApi
    @PostMapping("/merchantOrgInfo/queryMerchantOrgBaseInfoByOrgId")
    public Object queryMerchantOrgBaseInfoByOrgId(@RequestBody() Long orgId) {
        MerchantOrgBaseInfoResultVO merchantOrgBaseInfoResultVO = merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(orgId);
        return BasicResult.success(merchantOrgBaseInfoResultVO);
    }

    @PostMapping("/merchantOrgInfo/queryMerchantOrgGpsLocationByOrgId")
    public Object queryMerchantOrgGpsLocationByOrgId(@RequestBody() Long orgId) {
        MerchantOrgGpsInfoResultVO merchantOrgGpsInfoResultVO = merchantOrgInfoManage.queryMerchantGpsInfoByOrgId(orgId);
        return BasicResult.success(merchantOrgGpsInfoResultVO);
    }

    @PostMapping("/merchantOrgInfo/updateMerchantOrgGpsLocationByOrgId")
    @LogOperation(value = "更新商家地址标记")
    public Object updateMerchantOrgGpsLocationByOrgId(@RequestBody() MerchantOrgGpsInfoRequestVO merchantOrgGpsInfoRequestVO) {
        // The acting employee's id and name are stamped onto the request before the GPS update,
        // overriding body values.
        merchantOrgGpsInfoRequestVO.setCreateUserid(EmployeeContainer.getUserInfo().getUserId());
        merchantOrgGpsInfoRequestVO.setCreateUsername(EmployeeContainer.getUserInfo().getUsername());
        merchantOrgInfoManage.updateMerchantOrgGpsInfoById(merchantOrgGpsInfoRequestVO);
        return BasicResult.success();
    }

    @PostMapping("/merchantOrgInfo/queryControlSet")
    public Object queryControlSet(@RequestBody() Long orgId) {
        MerchantOrgBaseInfoResultVO merchantOrgBaseInfoResultVO = merchantOrgInfoManage.queryControlSet(orgId);
        return BasicResult.success(merchantOrgBaseInfoResultVO);
    }

    @PostMapping("/merchantOrgInfo/saveControlSet")
    public Object saveControlSet(@RequestBody() MerchantOrgBaseInfoUpdateRequestVO vo) {
        // Passed straight to the manage layer in a transaction, with no company id or user
        // stamping here.
        merchantOrgInfoManage.saveControlSetWithTx(vo);
        return BasicResult.success();
    }


    @PostMapping("/merchantOrgInfo/updateMerchantOrgBaseInfoById")
    @LogOperation(value = "编辑商家基本信息")
    public Object updateMerchantOrgBaseInfoById(@RequestBody() MerchantOrgBaseInfoUpdateRequestVO baseInfoUpdateRequestVO) {
        // Records the current employee as the editor before the transactional update; authority is
        // not refreshed afterwards.
        baseInfoUpdateRequestVO.setCreateUserid(EmployeeContainer.getUserInfo().getUserId());
        baseInfoUpdateRequestVO.setCreateUsername(EmployeeContainer.getUserInfo().getUsername());
        merchantOrgInfoManage.updateMerchantOrgBaseInfoByIdWithTx(baseInfoUpdateRequestVO);
        return BasicResult.success();
    }

    @PostMapping("/merchantOrgInfo/addMerchantOrgBaseInfo")
    public Object addMerchantOrgBaseInfo(@RequestBody MerchantOrgBaseInfoAddRequestVO merchantOrgBaseInfoAddRequestVO) {
        // The merchant authority check on the target orgId runs before the company id is set and
        // before the insert.
        AuthDetectUtil.detectMerchantAuth(merchantOrgBaseInfoAddRequestVO.getOrgId());
        merchantOrgBaseInfoAddRequestVO.setCompanyId(SystemContext.getCompanyId());
        long insertId = merchantOrgInfoManage.addMerchantOrgBaseInfoWithTx(merchantOrgBaseInfoAddRequestVO);
        return BasicResult.success(insertId);
    }

    @PostMapping("storeOrgInfo/queryShops")
    public Object queryShops(@RequestBody() MerchantOrgShopResultVO merchantOrgShopResultVO){
        PageResult pageResult;
        // Spring's StringUtils.isEmpty(Object) is true for null or "", so for this request object
        // it acts as a null check on the body.
        if (!StringUtils.isEmpty(merchantOrgShopResultVO)){
            merchantOrgShopResultVO.setCompanyId(SystemContext.getCompanyId());
            // When no merchant is given, the first store id in the session becomes the shopId
            // filter. With no stores in the session the call fails and asks the user to choose a
            // merchant.
            if (merchantOrgShopResultVO.getMerchantId()==null){
                //未指定商家时取第一个有权限的门店
                List<Long> authStoreIds = SessionHelper.getStoreIds();
                if (authStoreIds.isEmpty()) {
                    return BasicResult.fail("请先选择商家");
                }
                merchantOrgShopResultVO.setShopId(authStoreIds.get(0));
            }
             pageResult = shopManage.queryShop(merchantOrgShopResultVO);
        }else {
            return BasicResult.fail("请先选择商家");
        }
        // A null page from the manage layer is reported as a query failure rather than as an empty
        // list.
        if (pageResult==null){
            return BasicResult.fail("查询异常");
        }
        // Only the row list is returned; totals and paging info from the page are dropped.
        return BasicResult.success(pageResult.getListObj());
    }

    @PostMapping("/api/merchant/queryMerchantsByDepartmentId")
    public PageResponse<QueryMerchantsByDepartmentIdResponse> queryMerchantsByDepartmentId(@RequestBody QureyMerchantsByDepartmentIdRequest request) {
        // Wraps the request in the SOA InputDTO envelope and returns the response's data,
        // unwrapped.
        InputDTO<QureyMerchantsByDepartmentIdRequest> inputDTO = new InputDTO<>();
        inputDTO.setData(request);
        return merchantService.queryMerchantsByDepartmentId(inputDTO).getData();
    }

    @ApiOperation(value = "商家列表导出", notes = "后台导出商家列表时使用")
    @PostMapping("/merchantAction/exportData")
    public ObjectResult<DataTask> exportData(@RequestBody RegisterMerchantVo merchantRequestVO) throws Exception {
        // Company and platform come from the session; userId is only defaulted to the current
        // employee when the caller left it null.
        merchantRequestVO.setCompanyId(SystemContext.getCompanyId());
        merchantRequestVO.setPlatformId(EmployeeContainer.getDomainInfo().getPlatformId());
        if(merchantRequestVO.getUserId() == null){
            merchantRequestVO.setUserId(EmployeeContainer.getUserId());
        }
        // Authorised merchant ids are computed here and handed to the export job through its
        // parameters, not set on the request object.
        List<Long> merchantIds = ouserFilterService.getMerchantInfo(EmployeeContainer.getUserInfo().getUserId(),true).getAuthMerchantList().stream().map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList());

        // The file name carries a timestamp in yyyyMMddHHmmss form, so repeated exports get
        // distinct names.
        DataExportParam param = new DataExportParam("商家列表_" + DateUtils.date2Str(new Date(), "yyyyMMddHHmmss") + ".xlsx");
        // A JSON round trip turns the request object into a plain map of its fields. merchantIds
        // is put in afterwards, so it replaces any same-named field.
        Map<String, Object> args = JSON.parseObject(JSON.toJSONString(merchantRequestVO), Map.class);
        args.put("merchantIds",merchantIds);
        param.setParameters(args);

        // The exporter starts the job for the handler's export type; the task to return is read
        // from the context under the key "task".
        ExportContext ctx = dataExporter.exportData(merchantExportHandler.getExportType(), param);
        DataTask t = (DataTask) ctx.get("task");
        return ObjectResult.ok(t);
    }


    @PostMapping("/api/merchant/queryMerchantInfoByChannel")
    public PageResponse<MerchantInfoByChannelResponse> queryMerchantInfoByChannel(@RequestBody MerchantInfoByChannelRequest request) {
        InputDTO<MerchantInfoByChannelRequest> inputDTO = new InputDTO<>();
        inputDTO.setData(request);
        return merchantService.getMerchantInfoByChannel(inputDTO).getData();
    }

    /***
     * 商家申报
     */
    @PostMapping("/registerMerchant/addMerchantApply")
    public Object registerMerchantApply(@RequestBody RegisterMerchantApplyVo vo) {
        // The enterprise is only checked for existence here: unlike addRegisterMerchantInfo, no
        // departmentId is set, and a null enterpriseId skips the lookup.
        if(vo.getEnterpriseId() != null){
            UDepartmentVO department = departmentService.get(new Q("id", "entityId", "entityType", "code").eq("entityType", DepartmentTypeEnum.ENTERPRISE.getValue()).eq("entityId", vo.getEnterpriseId()));
            if (department == null) {
                return BasicResult.fail("-1",I18nUtil.getI18nMessage("选择的企业组织不存在"));
            }
        }
        logger.info("addMerchantApply: 参数 :" + JSONObject.toJSONString(vo));
        vo.setCompanyId(SystemContext.getCompanyId());
        vo.setCreateUserid(EmployeeContainer.getUserInfo().getUserId());
        vo.setCreateUsername(EmployeeContainer.getUserInfo().getUsername());
        // New applies are stored as not deleted, along with the session's company and the creating
        // user's id and name.
        vo.setIsDeleted(0);
        Long applyId = merchantApplyManage.saveAddMerchantApply(vo);
        // A null id from the save is reported as a failed master-data declaration.
        if(applyId == null){
            return BasicResult.fail("-1","主数据申报失败");
        }
        return BasicResult.success(applyId);
    }

    /***
     * 分页查询商家申报列表
     */
    @PostMapping("/registerMerchant/queryMerchantApplyPage")
    public Object queryMerchantApplyPage(@RequestBody RegisterMerchantApplyQueryVo vo) {
        logger.info("queryMerchantApplyPage: 参数 :" + JSONObject.toJSONString(vo));
        vo.setCompanyId(SystemContext.getCompanyId());
        // Same whole-day widening of date-only bounds as in the merchant page query, applied to
        // the apply time range.
        if(null != vo.getApplyTimeBegin() && !"".equals(vo.getApplyTimeBegin())){
            vo.setApplyTimeBegin(vo.getApplyTimeBegin()+" 00:00:00");
        }
        if(null != vo.getApplyTimeEnd() && !"".equals(vo.getApplyTimeEnd())){
            vo.setApplyTimeEnd(vo.getApplyTimeEnd()+" 23:59:59");
        }
        PageResult<RegisterMerchantApplyListVo> pageResult = registerMerchantManage.queryRegisterMerchantApplyPage(vo);
        logger.info("queryRegisterMerchantPageInfo 调用成功，返回结果:" + JSONObject.toJSONString(pageResult));
        return BasicResult.success(pageResult);
    }

    /***
     * 统计商家申报数量
     */
    @PostMapping("/registerMerchant/queryMerchantApplyPageCount")
    public Object queryMerchantApplyPageCount(@RequestBody RegisterMerchantApplyQueryVo vo) {
        logger.info("queryMerchantApplyPageCount: 参数 :" + JSONObject.toJSONString(vo));
        vo.setCompanyId(SystemContext.getCompanyId());
        // The count query uses exactly the same company and date normalisation as the page query,
        // so the count matches the listing.
        if(null != vo.getApplyTimeBegin() && !"".equals(vo.getApplyTimeBegin())){
            vo.setApplyTimeBegin(vo.getApplyTimeBegin()+" 00:00:00");
        }
        if(null != vo.getApplyTimeEnd() && !"".equals(vo.getApplyTimeEnd())){
            vo.setApplyTimeEnd(vo.getApplyTimeEnd()+" 23:59:59");
        }
        RegisterMerchantApplyCountVo result = registerMerchantManage.queryRegisterMerchantApplyPageCount(vo);
        logger.info("queryMerchantApplyPageCount 调用成功，返回结果:" + JSONObject.toJSONString(result));
        return BasicResult.success(result);
    }

    /***
     * 根据主键id查询商家申报详情
     */
    @GetMapping("/registerMerchant/merchantApplyDetail")
    public Object merchantApplyDetail(@RequestParam("id") Long id) {
        // With @RequestParam the id is required by default, so a missing parameter fails during
        // binding; this check only guards an explicit null.
        if (id == null) {
            throw OdyExceptionFactory.allParameterNull("id");
        }

        logger.info("【开始调用】查询商家申报详情 merchantApplyDetail，参数:" + JSONObject.toJSONString(id));
        RegisterMerchantApplyVo resultVO = registerMerchantManage.merchantApplyDetail(id);
        logger.info("【完成调用】查询商家申报详情 merchantApplyDetail，返回结果:" + JSONObject.toJSONString(resultVO));
        return BasicResult.success(resultVO);
    }


    /***
     * 根据主键id查询申报修改记录
     * 和申报前的商家内容做比较 返回修改过的字段
     */
    @GetMapping("/registerMerchant/queryUpdateMerchantApplyInfo")
    public Object queryUpdateMerchantApplyInfo(@RequestParam("id") Long id) {
        if (id == null) {
            throw OdyExceptionFactory.allParameterNull("id");
        }
        logger.info("【开始调用】查询申报修改记录 queryUpdateMerchantApplyInfo，参数:" + JSONObject.toJSONString(id));
        // Builds a single page holding every changed field as a before/after row; no real paging
        // takes place.
        PageResult<RegisterMerchantApplyUpdateCompareVo> pageResult = new PageResult<>();
        List<RegisterMerchantApplyUpdateCompareVo> list = new ArrayList<>();
        //获取申报内容
        RegisterMerchantApplyVo currentApply = registerMerchantManage.merchantApplyDetail(id);
        //解析申报前的商家内容
        MerchantOrgBaseInfoResultVO merchantOrgBaseInfoResultVO = JSON.parseObject(currentApply.getPreMerchantInfoObj(), MerchantOrgBaseInfoResultVO.class);

        //经纬度都保留6位小数
        if(merchantOrgBaseInfoResultVO.getLongitude() != null){
            // Both sides are rounded to 6 decimals HALF_UP so they carry the same scale before
            // comparison. For example, 121.4737015 becomes 121.473702.
            merchantOrgBaseInfoResultVO.setLongitude(merchantOrgBaseInfoResultVO.getLongitude().setScale(6, RoundingMode.HALF_UP));
        }
        if(merchantOrgBaseInfoResultVO.getLatitude() != null){
            merchantOrgBaseInfoResultVO.setLatitude(merchantOrgBaseInfoResultVO.getLatitude().setScale(6, RoundingMode.HALF_UP));
        }
        if(currentApply.getLongitude() != null){
            currentApply.setLongitude(currentApply.getLongitude().setScale(6, RoundingMode.HALF_UP));
        }
        if(currentApply.getLatitude() != null){
            currentApply.setLatitude(currentApply.getLatitude().setScale(6, RoundingMode.HALF_UP));
        }
        //修改后内容与修改前内容比较1
        Map<String, Object> map = ObjectContrastUtil.emptyValueContrastUtil(merchantOrgBaseInfoResultVO,currentApply);
        //修改后内容与修改前内容比较2
        Map<String, Object> map2 = ObjectContrastUtil.emptyValueContrastUtil(currentApply,merchantOrgBaseInfoResultVO);
        // Iterates the keys of the first comparison result. Only keys present in
        // merchantApplyFieldsMap produce a row, labelled with that map's value, and the before
        // value is read from the reverse comparison under the same key.
        for(String key : map.keySet()){
            if(ConstantsUtils.merchantApplyFieldsMap.containsKey(key)){
                RegisterMerchantApplyUpdateCompareVo vo = new RegisterMerchantApplyUpdateCompareVo();
                vo.setField(ConstantsUtils.merchantApplyFieldsMap.get(key));
                // Coded fields are turned into display text through their lookup maps. All other
                // values are cast to String, so non-string values under listed keys would fail the
                // cast.
                if("mainPartType".equals(key)){
                    vo.setAfterValue(ConstantsUtils.mainPartTypeMap.get(map.get(key)));
                    vo.setBeforeValue(ConstantsUtils.mainPartTypeMap.get(map2.get(key)));
                }else if("medicalInsuranceStatus".equals(key)){
                    vo.setAfterValue(ConstantsUtils.medicalInsuranceStatusMap.get(map.get(key)));
                    vo.setBeforeValue(ConstantsUtils.medicalInsuranceStatusMap.get(map2.get(key)));
                }else{
                    vo.setAfterValue((String) map.get(key));
                    vo.setBeforeValue((String) map2.get(key));
                }
                list.add(vo);
            }
        }
        //联系人电话单独比较
        if(!null2String(currentApply.getContactMobileNo()).equals(null2String(merchantOrgBaseInfoResultVO.getMobileNo()))){
            RegisterMerchantApplyUpdateCompareVo vo = new RegisterMerchantApplyUpdateCompareVo();
            vo.setField("联系人电话");
            vo.setAfterValue(null2String(currentApply.getContactMobileNo()));
            vo.setBeforeValue(null2String(merchantOrgBaseInfoResultVO.getMobileNo()));
            list.add(vo);
        }
        pageResult.setListObj(list);
        // Total is simply the number of changed-field rows built above.
        pageResult.setTotal(list.size());
        logger.info("【完成调用】查询申报修改记录 queryUpdateMerchantApplyInfo，返回结果:" + JSONObject.toJSONString(pageResult));
        return BasicResult.success(pageResult);
    }

    /**
     * Returns "" for null and the string itself otherwise, so equality checks and displayed values
     * never see null.
     */
    private String null2String(String str) {
        if(null == str){
            return "";
        }else{
            return str;
        }
    }


}
