/*
 * Spring REST controller for customer, distributor, dealer and franchisee organizations: paged
 * listings, detail lookups, and create and update calls. Each handler first fills or overrides
 * fields on the request DTO. The company id comes from SystemContext or DomainContainer, and the
 * user id and authorized merchant or customer ids come from EmployeeContainer. The handler then
 * hands the DTO to a manage bean and wraps the result in BasicResult.success. The three dealer
 * listing endpoints share queryDistributionOrgInfo, which applies the company and paging defaults.
 * Missing required ids raise the exception built by OdyExceptionFactory, except in
 * addDistributionInfo, which returns a failed BasicResult instead.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.user.business.common.utils.I18nUtil;
import com.calvatro.user.business.manage.DistributionOrgInfoManage;
import com.calvatro.user.business.manage.MerchantOrgInfoManage;
import com.calvatro.user.business.manage.UserAuthManage;
import com.calvatro.user.business.manage.UserWriteManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthCustomerDTO;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.AuthCustomerInDTO;
import com.calvatro.user.model.dto.AuthMerchantCustomerInDTO;
import com.calvatro.user.model.dto.CustomerOutDTO;
import com.calvatro.user.model.dto.DistributionAllDTO;
import com.calvatro.user.model.dto.DistributionOrgInDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoQueryDTO;
import com.calvatro.user.model.dto.DistributionOrgOutDTO;
import com.calvatro.user.model.dto.MerchantDistributionDetailOutDTO;
import com.calvatro.user.model.dto.MerchantDistributionInDTO;
import com.calvatro.user.model.dto.MerchantDistributionOutDTO;
import com.calvatro.user.model.dto.UserInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.enums.TinyTypeEnum;
import com.calvatro.user.model.vo.DistributionDetailInfoVO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;

import golog.annotation.LogOperation;

import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 分销ACTION
 */
@RestController
public class CustomerAction {

    /**
     * Used only by getMerchantDistributionById, which logs its request and response serialized
     * with fastjson.
     */
    private final Logger logger = LogUtils.getLogger(CustomerAction.class);

    /**
     * Main collaborator: backs the distributor paging, the detail lookups and every create or
     * update endpoint here.
     */
    @Resource
    private DistributionOrgInfoManage distributionOrgInfoManage;
    /**
     * Used only by addDistributionInfo, to grant a newly created organization to the creating
     * user.
     */
    @Autowired
    private UserWriteManage userWriteManage;
    /**
     * Used only by queryPlatformAuthCustomerPage.
     */
    @Autowired
    private MerchantOrgInfoManage merchantOrgInfoManage;
    /**
     * Used only by queryPlatformAuthDisOrgInfoPage.
     */
    @Autowired
    private UserAuthManage userAuthManage;

    /**
     * This endpoint and the next two run the same private helper on the same DTO type, so they
     * return identical results for identical bodies and differ only by URL and description.
     */
    @ApiOperation("分页查询所有的分销商列表")
    @PostMapping("/api/merchant/queryDealerInfoPage")
    public Object queryDealerInfoPage(@RequestBody DistributionOrgInDTO distributionOrgInDTO) {
        return BasicResult.success(queryDistributionOrgInfo(distributionOrgInDTO));
    }

    /**
     * The helper adds no organization-type filter, so any narrowing to franchisees has to come
     * from fields in the request body.
     */
    @ApiOperation("分页查询所有的加盟商商列表")
    @PostMapping("/api/merchant/queryFranchiseeInfoPage")
    public Object queryFranchiseeInfoPage(@RequestBody DistributionOrgInDTO distributionOrgInDTO) {
        return BasicResult.success(queryDistributionOrgInfo(distributionOrgInDTO));
    }

    @ApiOperation("分页查询所有的经销商商列表")
    @PostMapping("/api/merchant/queryDistributionInfoPage")
    public Object queryDistributionInfoPage(@RequestBody DistributionOrgInDTO distributionOrgInDTO) {
        return BasicResult.success(queryDistributionOrgInfo(distributionOrgInDTO));
    }

    /**
     * 根据商家编号查询其下经销商列表，分页查询
     * 
     * @param distributionOrgInfoQueryDTO
     * @return
     */
    @ApiOperation("根据商家查询经销商")
    @PostMapping("/api/merchant/getDistributorByMerchant")
    public Object getDistributorByMerchant(@RequestBody DistributionOrgInfoQueryDTO distributionOrgInfoQueryDTO) {
        // merchantId is required; the exception built for the missing parameter is thrown rather
        // than returned.
        if (distributionOrgInfoQueryDTO.getMerchantId() == null) {
            throw OdyExceptionFactory.allParameterNull("merchantId");
        }
        // Page size is clamped: 0 becomes 10, and anything above 500 becomes 500 (for example,
        // 1200 is sent as 500). Other values, negatives included, pass through unchanged, and
        // currentPage is not defaulted here.
        if (distributionOrgInfoQueryDTO.getItemsPerPage() == 0) {
            distributionOrgInfoQueryDTO.setItemsPerPage(10);
        } else if (distributionOrgInfoQueryDTO.getItemsPerPage() > 500) {
            distributionOrgInfoQueryDTO.setItemsPerPage(500);
        }
        PageResult<MerchantOrgBaseInfoResultVO> infoResultVO = distributionOrgInfoManage.getDistributorsByMerchant(distributionOrgInfoQueryDTO);
        return BasicResult.success(infoResultVO);
    }

    @ApiOperation("通过Id获取经销商")
    @PostMapping("/api/merchant/getMerchantDistributionById")
    public Object getMerchantDistributionById(@RequestBody MerchantDistributionInDTO inDTO) {
        // The message is concatenated and serialized before the call, so the JSON cost is paid
        // whatever the log level.
        logger.info("【开始调用】查询经销商详情 getMerchantDistributionById，参数:" + JSON.toJSONString(inDTO));
        // The merchantId from the request is used as the orgId of the detail lookup.
        DistributionOrgInfoDTO dto = new DistributionOrgInfoDTO();
        dto.setOrgId(inDTO.getMerchantId());
        DistributionDetailInfoVO resultVO = distributionOrgInfoManage.queryDistributionDetailInfoByOrgId(dto);

        MerchantDistributionOutDTO outDTO = new MerchantDistributionOutDTO();
        // The distributor's own block takes its code, id and name from the detail record.
        MerchantDistributionDetailOutDTO detailOutDTO = new MerchantDistributionDetailOutDTO();
        detailOutDTO.setMerchantCode(resultVO.getOrgCode());
        detailOutDTO.setMerchantId(resultVO.getId());
        detailOutDTO.setMerchantName(resultVO.getOrgName());
        outDTO.setMerchanDistributionDetailOutDTO(detailOutDTO);

        // The parent block gets only the merchant code from the same record; its id and name stay
        // unset.
        MerchantDistributionDetailOutDTO parentOutDTO = new MerchantDistributionDetailOutDTO();
        parentOutDTO.setMerchantCode(resultVO.getMerchantCode());
        outDTO.setParentMerchanDistributionDetailOutDTO(parentOutDTO);

        logger.info("【开始调用】查询经销商详情 getMerchantDistributionById，返回结果:" + JSON.toJSONString(outDTO));
        return BasicResult.success(outDTO);

    }

    @ApiOperation("分页查询当前用户有权限管理的商家下的客户列表")
    @PostMapping("/api/merchant/queryPlatformAuthCustomerPage")
    public Object queryPlatformAuthCustomerPage(@RequestBody AuthMerchantCustomerInDTO inDTO){
        // The user id is always replaced with the logged-in employee's, so a client-supplied
        // userId has no effect.
        inDTO.setUserId(EmployeeContainer.getUserInfo().getUserId());
        // The client's authorized merchant list is replaced by the ids from the employee's
        // merchant authority list.
        inDTO.setAuthMerchantIds(EmployeeContainer.getMerchantInfo().getAuthMerchantList().stream()
                .map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList()));
        PageResult<CustomerOutDTO> pageResult = merchantOrgInfoManage.queryPlatformAuthCustomerPage(inDTO);
        return BasicResult.success(pageResult);
    }

    @ApiOperation("分页查询当前平台有权限管理的经销商")
    @PostMapping("/api/merchant/queryPlatformAuthDisOrgInfoPage")
    public Object queryPlatformAuthDisOrgInfoPage(@RequestBody AuthCustomerInDTO param){
        // The company id and the authorized customer ids both come from the current context,
        // overwriting whatever the body carried.
        param.setCompanyId(SystemContext.getCompanyId());
        param.setAuthCustomerIds(EmployeeContainer.getCustomerInfo().getAuthCustomerList().stream()
                .map(AuthCustomerDTO::getCustomerId).collect(Collectors.toList()));
        PageResult<AuthCustomerDTO> result = userAuthManage.listAuthCustomerByPage(param);
        return BasicResult.success(result);
    }

    /**
     * Shared defaults for the three listing endpoints. companyId is filled from DomainContainer
     * only when absent, so a caller-supplied value is kept. currentPage 0 becomes 1, and page size
     * follows the same 10/500 rule as getDistributorByMerchant. For example, {currentPage:0,
     * itemsPerPage:0} queries page 1 with 10 rows.
     */
    private PageResult<DistributionOrgOutDTO> queryDistributionOrgInfo(DistributionOrgInDTO distributionOrgInDTO) {
        if (distributionOrgInDTO.getCompanyId() == null) {
            distributionOrgInDTO.setCompanyId(DomainContainer.getCompanyId());
        }
        if (distributionOrgInDTO.getCurrentPage() == 0) {
            distributionOrgInDTO.setCurrentPage(1);
        }
        if (distributionOrgInDTO.getItemsPerPage() == 0) {
            distributionOrgInDTO.setItemsPerPage(10);
        } else if (distributionOrgInDTO.getItemsPerPage() > 500) {
            distributionOrgInDTO.setItemsPerPage(500);
        }
        return this.distributionOrgInfoManage.queryDistributionInfoPageForApi(distributionOrgInDTO);
    }

    /**
     * 分页查询组织下客户信息
     * 
     * @param dto
     * @return
     */
    @PostMapping(value = { "/registerMerchant/queryCustomerPageInfo", "/api/registerMerchant/queryCustomerPageInfo" })
    public BasicResult<PageResult<DistributionOrgInfoVO>> queryCustomerPageInfo(@RequestBody DistributionOrgInfoQueryDTO dto) {
        // When no single orgType is given, the query falls back to the organization types in
        // ConstantMerchant.AUTH_CUSTOMER_TYPES. When orgType is set, orgTypeList is left as the
        // client sent it.
        if (dto.getOrgType() == null) {
            dto.setOrgTypeList(ConstantMerchant.AUTH_CUSTOMER_TYPES);
        }
        return BasicResult.success(distributionOrgInfoManage.queryRegisterDistributionInfoPage(dto));
    }

    /**
     * 分页查询组织下客户信息
     * 
     * @param dto
     * @return
     */
    @PostMapping(value = { "/registerMerchant/queryDistributionByPageInfo", "/api/registerMerchant/queryDistributionByPageInfo" })
    public BasicResult<PageResult<DistributionOrgInfoVO>> queryDistributionByPageInfo(@RequestBody DistributionOrgInfoQueryDTO dto) {
        // Unlike queryCustomerPageInfo, this endpoint has no fallback: orgType must be supplied.
        if (dto.getOrgType() == null) {
            throw OdyExceptionFactory.allParameterNull("orgType");
        }
        PageResult<DistributionOrgInfoVO> data = distributionOrgInfoManage.queryRegisterDistributionInfoPage(dto);
        // Each row on the returned page gets a display name for its dataSource code, looked up in
        // the DATA_SOURCE dictionary; only the rows of the current page are processed.
        data.getListObj().forEach(i -> i.setDataSourceStr(DictUtils.getName("DATA_SOURCE", i.getDataSource())));
        return BasicResult.success(data);
    }

    /**
     * 新增客户基本信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/addDistributionInfo")
    public Object addDistributionInfo(@RequestBody DistributionOrgInfoDTO dto) {
        // A missing departmentId produces a failed result with code "-1" and a localized message
        // instead of an exception.
        if (dto.getDepartmentId() == null) {
            return BasicResult.fail("-1", I18nUtil.getI18nMessage("请选择一个组织架构节点"));
        }
        // Company and user are taken from the current context, overriding any values in the body.
        dto.setCompanyId(SystemContext.getCompanyId());
        dto.setUserId(EmployeeContainer.getUserInfo().getUserId());
        // The transactional create returns the new organization id, which feeds the authority
        // grant and the response.
        long orgId = distributionOrgInfoManage.addDistributionInfoWithTx(dto);
        // The new organization is granted to the creating user, as a single CUSTOMER-type entity
        // in newList, only when that user's authOn flag equals TinyTypeEnum.YES.
        if (Objects.equals(EmployeeContainer.getUserInfo().getAuthOn(), TinyTypeEnum.YES.getValue())) {
            UserInDTO updateAuth = new UserInDTO();
            updateAuth.setEntityType(DepartmentTypeEnum.CUSTOMER.getValue());
            updateAuth.setUserId(EmployeeContainer.getUserInfo().getUserId());
            updateAuth.setNewList(Collections.singletonList(orgId));
            userWriteManage.batchUpdateUserAuthWithTx(updateAuth);
        }
        // Runs after the create on both branches, whether or not a grant was written.
        EmployeeContainer.refreshAuthority();
        return BasicResult.success(orgId);
    }

    /**
     * 更新客户基本信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/updateDistributionInfo")
    public Object updateDistributionInfo(@RequestBody DistributionOrgInfoDTO dto) {
        // Unlike updateLoginUser and updateDistributionStatus, no orgId check happens before the
        // update.
        distributionOrgInfoManage.updateDistributionInfoWithTx(dto);
        return BasicResult.success();
    }

    /**
     * 新增或更新客户全量信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/saveOrUpdateDistribution")
    @LogOperation(value = "添加或更新供应商信息")
    public Object saveOrUpdateDistribution(@RequestBody DistributionAllDTO dto) {
        // Only the company id is forced; whatever the save-or-update returns is passed back as the
        // result data.
        dto.setCompanyId(SystemContext.getCompanyId());
        return BasicResult.success(distributionOrgInfoManage.saveOrUpdateDistributionWithTx(dto));
    }

    /**
     * 更新客户联系人信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/updateLoginUser")
    public Object updateLoginUser(@RequestBody DistributionOrgInfoDTO dto) {
        // updateLoginUser and updateDistributionStatus make the same manage call, so the fields
        // present in the DTO decide what changes.
        checkOrgIdIsNull(dto);
        distributionOrgInfoManage.updateDistributionDataWithTx(dto);
        return BasicResult.success();
    }

    /**
     * 更新客户组织信息状态
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/updateDistributionStatus")
    @LogOperation(value = "更新状态")
    public Object updateDistributionStatus(@RequestBody DistributionOrgInfoDTO dto) {
        // Same orgId guard and same update call as updateLoginUser.
        checkOrgIdIsNull(dto);
        distributionOrgInfoManage.updateDistributionDataWithTx(dto);
        return BasicResult.success();
    }

    /**
     * 查询客户详细信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/queryDistributionDetailInfoByOrgId")
    public Object queryDistributionDetailInfoByOrgId(@RequestBody DistributionOrgInfoDTO dto) {
        // Validates orgId, then returns the detail record from the manage layer as is.
        checkOrgIdIsNull(dto);
        return BasicResult.success(distributionOrgInfoManage.queryDistributionDetailInfoByOrgId(dto));
    }

    /**
     * Treats a null body the same as a null orgId.
     */
    private void checkOrgIdIsNull(DistributionOrgInfoDTO dto) {
        if (dto == null || dto.getOrgId() == null) {
            throw OdyExceptionFactory.allParameterNull("orgId");
        }
    }

    /**
     * 分页查询供应商列表信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/registerMerchant/querySupplierByPageInfo")
    public Object querySupplierByPageInfo(@RequestBody DistributionOrgInfoQueryDTO dto) {
        // orgType is required here as well; unlike queryDistributionByPageInfo, rows are returned
        // without data-source names.
        if (dto.getOrgType() == null) {
            throw OdyExceptionFactory.allParameterNull("orgType");
        }
        return BasicResult.success(distributionOrgInfoManage.queryRegisterDistributionInfoPage(dto));
    }

    /**
     * 按组织编码查询客户详细信息
     * 
     * @param dto
     * @return
     */
    @PostMapping("/api/registerMerchant/queryDistributionDetailInfoByOrgCode")
    @ApiOperation("查询客户基本信息")
    public Object queryDistributionDetailInfoByOrgCode(@RequestBody DistributionOrgInfoDTO dto) {
        // Requires orgCode instead of orgId, then passes the unchanged DTO to the same detail
        // query that the orgId endpoint uses.
        checkOrgCodeIsNull(dto);
        return BasicResult.success(distributionOrgInfoManage.queryDistributionDetailInfoByOrgId(dto));
    }

    /**
     * Mirrors checkOrgIdIsNull for the orgCode field.
     */
    private void checkOrgCodeIsNull(DistributionOrgInfoDTO dto) {
        if (dto == null || dto.getOrgCode() == null) {
            throw OdyExceptionFactory.allParameterNull("orgCode");
        }
    }

}
