/*
 * Serves two organization lookups: a single organization by id, and a paged organization list. The
 * paged endpoint first rejects a missing type. For merchant or store types it replaces the
 * requested ids with those the current employee is authorized for, taken from EmployeeContainer.
 * It then fills paging defaults and adds name, type and id filters to q. PageHelper paging is set
 * immediately before orgInfoService.list so that the paging applies to that query.
 */
package com.calvatro.user.web.merchant;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.common.utils.OpenApi;
import com.calvatro.user.business.manage.OrgInfoService;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.client.model.dto.AuthStoreDTO;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.OrgInfoDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.OrgInfoVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrgInfoAction {

    @Resource
    private OrgInfoService orgInfoService;

    @PostMapping(value = "/orgInfo/getOrgById")
    public BasicResult<OrgInfoVO> getOrgById(@RequestBody OrgInfoPO param){
        // Only the id of the posted body is read; every other field is ignored.
        return BasicResult.success(orgInfoService.getById(param.getId()));
    }

    @OpenApi
    @ApiOperation("分页查询机构列表")
    @PostMapping({"/api/queryOrgInfoPage"})
    public BasicResult<PageResult<OrgInfoVO>> queryOrgInfoPage(@RequestBody OrgInfoDTO param) {
        // The type drives both the id narrowing and the type filter, so a null type is rejected
        // before any lookup runs.
        if(param.getOrgInfoType() == null){
            return BasicResult.fail("机构类型不能为空");
        }
        // For merchant or store types, any ids sent by the caller are overwritten with the
        // employee's authorized ids, so the result never goes beyond them; for any other type the
        // request's ids are used as sent.
        if(DepartmentTypeEnum.MERCHANT.getValue().equals(param.getOrgInfoType())){
            param.setIds(EmployeeContainer.getMerchantInfo().getAuthMerchantList().stream().map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList()));
        } else if(DepartmentTypeEnum.STORE.getValue().equals(param.getOrgInfoType())){
            param.setIds(EmployeeContainer.getStoreInfo().getAuthStoreList().stream().map(AuthStoreDTO::getStoreId).collect(Collectors.toList()));
        }
        // Starting at total 0 with an empty list means a null page still returns an empty page
        // rather than null data.
        PageResult<OrgInfoVO> pageResult = new PageResult<>();
        pageResult.setTotal(0);
        pageResult.setListObj(new ArrayList<>());
        Q q = new Q("id", "orgName", "orgType", "orgCode");
        if (param != null) {
            // A zero page or page size falls back to defaults: currentPage 0 and itemsPerPage 0
            // become page 1 with 20 rows.
            if (param.getCurrentPage() == 0) {
                param.setCurrentPage(1);
            }

            if (param.getItemsPerPage() == 0) {
                param.setItemsPerPage(20);
            }

            if (StringUtils.isNotBlank(param.getOrgName())) {
                q.like("orgName", param.getOrgName());
            }

            if(param.getOrgInfoType() != null){
                q.eq("orgType", param.getOrgInfoType());
            }
            if(param.getIds() != null){
                q.in("id", param.getIds());
            }
        }

        // PageHelper keeps this paging for the next query run on the current thread, so no other
        // query may run between this call and the list call below.
        PageHelper.startPage(param.getCurrentPage(), param.getItemsPerPage());

        // Because startPage ran just before, the returned list is a PageHelper Page, which also
        // carries the total row count.
        Page<OrgInfoVO> page = (Page)orgInfoService.list(q);
        if (page != null) {
            pageResult.setTotal((int)page.getTotal());
            pageResult.setListObj(page.getResult());
        }

        return BasicResult.success(pageResult);
    }
}
