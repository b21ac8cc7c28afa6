/*
 * Pages, creates and updates accounting units through the generic EntityService operations.
 * Inserts take the tenant from SystemContext, and updates only change a row that belongs to that
 * tenant. Paging uses PageHelper, which must be started immediately before the single query it
 * pages.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.AccountingUnitInfoMapper;
import com.calvatro.user.model.dto.AccountingUnitInfoDTO;
import com.calvatro.user.model.po.AccountingUnitInfoPO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.annotation.Resource;

/**
 * 核算单位，均限于请求的租户
 */
@Service
public class AccountUnitManage extends EntityService<AccountingUnitInfoPO, AccountingUnitInfoPO> {

    @Resource
    private AccountingUnitInfoMapper accountingUnitInfoMapper;

    @Override
    protected BaseMapper<AccountingUnitInfoPO> getMapper() {
        return accountingUnitInfoMapper;
    }

    public PageResult<AccountingUnitInfoPO> queryAccountUnitInfoPage(AccountingUnitInfoDTO dto) {
        // Soft-deleted units are excluded, and ordering by id keeps page boundaries stable. A
        // non-blank unitName narrows the list to a substring match.
        Q<AccountingUnitInfoPO> q = new Q<AccountingUnitInfoPO>().eq("companyId", dto.getCompanyId()).eq("isDeleted", 0).asc("id");
        if (StringUtils.isNotBlank(dto.getUnitName())) {
            q.like("unitName", dto.getUnitName());
        }
        // Page 0 is treated as page 1. startPage applies to the next query only, which is listPO
        // on the following line, and it makes that query return a Page carrying the total; this is
        // what makes the cast work.
        PageHelper.startPage(dto.getCurrentPage() == 0 ? 1 : dto.getCurrentPage(), dto.getItemsPerPage());
        Page<AccountingUnitInfoPO> page = (Page<AccountingUnitInfoPO>) listPO(q);
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void addAccountUnitInfoWithTx(AccountingUnitInfoPO po) {
        // Clearing the id lets the insert assign a new one. The tenant is taken from the request
        // context, not from the caller's object, and the new unit starts undeleted.
        po.setId(null);
        po.setCompanyId(SystemContext.getCompanyId());
        po.setIsDeleted(0);
        addWithTx(po);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateAccountUnitInfoWithTx(AccountingUnitInfoPO po) {
        po.setCompanyId(null);
        // Matching on both id and the context tenant means an id from another tenant updates no
        // row.
        getMapper().update(new UpdateParam(po, true).eq("id", po.getId()).eq("companyId", SystemContext.getCompanyId()));
    }
}
