/*
 * Serves paged queries, creation and updates of accounting units, delegating to AccountUnitManage
 * and wrapping results in BasicResult.success. Only the paged query rewrites its input before
 * delegating.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.page.PageResult;
import com.calvatro.user.business.manage.AccountUnitManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.AccountingUnitInfoDTO;
import com.calvatro.user.model.po.AccountingUnitInfoPO;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/accountUnitAction")
public class AccountUnitAction {

    @Autowired
    private AccountUnitManage accountUnitManage;

    @PostMapping("/queryAccountUnitInfoPage")
    @ApiOperation("分页查询核算单位列表")
    public Object queryAccountUnitInfoPage(@RequestBody AccountingUnitInfoDTO dto){
        // Overwrites any company id sent in the body, so the manager always receives the current
        // company's id.
        dto.setCompanyId(DomainContainer.getCompanyId());
        // A page size of 0 is replaced by 10 before the query runs.
        if(dto.getItemsPerPage() == 0){
            dto.setItemsPerPage(10);
        }
        PageResult<AccountingUnitInfoPO> result= accountUnitManage.queryAccountUnitInfoPage(dto);
        return BasicResult.success(result);
    }

    @PostMapping("/addAccountUnitInfo")
    @ApiOperation("新增核算单位")
    public Object addAccountUnitInfo(@RequestBody AccountingUnitInfoPO po){
        // Unlike the page query, this passes the body as received with no company id set, and the
        // success response carries null data.
        accountUnitManage.addAccountUnitInfoWithTx(po);
        return BasicResult.success(null);
    }

    @PostMapping("/updateAccountUnitInfo")
    @ApiOperation("更新核算单位信息")
    public Object updateAccountUnitInfo(@RequestBody AccountingUnitInfoPO po){
        // Same pattern as creation: the transactional manager method does the work and the
        // response carries no data.
        accountUnitManage.updateAccountUnitInfoWithTx(po);
        return BasicResult.success(null);
    }
}
