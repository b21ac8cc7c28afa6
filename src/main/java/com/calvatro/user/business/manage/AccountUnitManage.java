package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.AccountingUnitInfoDTO;
import com.calvatro.user.model.po.AccountingUnitInfoPO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountUnitManage {

    public PageResult<AccountingUnitInfoPO> queryAccountUnitInfoPage(AccountingUnitInfoDTO dto) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void addAccountUnitInfoWithTx(AccountingUnitInfoPO po) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateAccountUnitInfoWithTx(AccountingUnitInfoPO po) {
        throw new UnsupportedOperationException("issue 6");
    }
}
