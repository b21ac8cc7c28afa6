package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.dao.OrgAddressMapper;
import com.calvatro.user.model.dto.MerchantAddressOutDTO;
import com.calvatro.user.model.vo.MerchantOrgAddressAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;
import com.calvatro.user.model.vo.MerchantOrgAddressUpdateRequestVO;
import com.calvatro.util.BeanUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgAddressManage {

    @Autowired
    private OrgAddressMapper orgAddressMapper;

    public List<MerchantAddressOutDTO> queryOrgAddressForApi(Long orgId) {
        return BeanUtils.copyList(orgAddressMapper.list(new Q<>().eq("orgId", orgId).eq("isDeleted", 0).asc("id")), MerchantAddressOutDTO.class);
    }

    public PageResult<MerchantOrgAddressResultVO> queryMerchantOrgAddressPage(MerchantOrgAddressUpdateRequestVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Object addMerchantOrgAddressWithTx(MerchantOrgAddressAddRequestVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantOrgAddressByIdWithTx(Long id) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDefaultWithOrgIdWithTx(MerchantOrgAddressUpdateRequestVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateMerchantOrgAddressByIdWithTx(MerchantOrgAddressUpdateRequestVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }
}
