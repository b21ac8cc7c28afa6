/*
 * Queries and edits merchant shop flags through EntityService's list, addWithTx and
 * updateFieldsByParamWithTx, backed by merchantFlagMapper. Every query starts from companyFlags,
 * so reads see only the live flags of one company, in id order. Both update methods match
 * companyId as well as id, so a flag id from another company matches no row.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.MerchantFlagMapper;
import com.calvatro.user.model.dto.MerchantFlagDTO;
import com.calvatro.user.model.po.MerchantFlagPO;
import com.calvatro.user.model.vo.MerchantFlagVO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.annotation.Resource;
import java.util.List;

/**
 * 商家店铺标签，均限于请求的租户
 */
@Service
public class MerchantFlagManage extends EntityService<MerchantFlagPO, MerchantFlagVO> {

    @Resource
    private MerchantFlagMapper merchantFlagMapper;

    @Override
    protected BaseMapper<MerchantFlagPO> getMapper() {
        return merchantFlagMapper;
    }

    /**
     * Base query for both reads: the company's live flags, in id order.
     */
    private static Q<MerchantFlagPO> companyFlags(Long companyId) {
        return new Q<MerchantFlagPO>().eq("companyId", companyId).eq("isDeleted", 0).asc("id");
    }

    public List<MerchantFlagVO> queryMerchantFlagByMerchantId(MerchantFlagVO vo) {
        return list(companyFlags(vo.getCompanyId()).eq("merchantId", vo.getMerchantId()));
    }

    public PageResult<MerchantFlagVO> queryMerchantFlagPageInfo(MerchantFlagDTO dto) {
        Q<MerchantFlagPO> q = companyFlags(dto.getCompanyId());
        if (dto.getMerchantId() != null) {
            q.eq("merchantId", dto.getMerchantId());
        }
        // The name filter is a like match, added only when the name is not blank.
        if (StringUtils.isNotBlank(dto.getFlagName())) {
            q.like("flagName", dto.getFlagName());
        }
        // Only a zero page or size is replaced. startPage must stay directly before list(q).
        PageHelper.startPage(dto.getCurrentPage() == 0 ? 1 : dto.getCurrentPage(), dto.getItemsPerPage() == 0 ? 10 : dto.getItemsPerPage());
        Page<MerchantFlagVO> page = (Page<MerchantFlagVO>) list(q);
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void addMerchantFlagWithTx(MerchantFlagVO vo) {
        // The id is cleared so the insert creates a new row, and the flag starts live.
        vo.setId(null);
        vo.setIsDeleted(0);
        addWithTx(vo);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantFlagWithTx(MerchantFlagVO vo) {
        // The caller's isDeleted value is written as given, not a fixed 1.
        updateFieldsByParamWithTx(new UF().update("isDeleted", vo.getIsDeleted()).eq("id", vo.getId()).eq("companyId", vo.getCompanyId()));
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateMerchantFlagWithTx(MerchantFlagVO vo) {
        // Both fields are written as given, including null values.
        updateFieldsByParamWithTx(new UF().update("merchantId", vo.getMerchantId()).update("flagName", vo.getFlagName())
                .eq("id", vo.getId()).eq("companyId", vo.getCompanyId()));
    }
}
