package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.model.dto.AuthMerchantCustomerInDTO;
import com.calvatro.user.model.dto.CustomerOutDTO;
import com.calvatro.user.model.dto.MerchantOrgAuthOutDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.MerchantOrgBaeInfoAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoUpdateRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoResultVO;
import com.calvatro.util.BeanUtils;

import java.util.List;

import ody.soa.merchant.request.MerchantAndStoreStatusUpdateRequest;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantGetOrgInfoByCodeResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgInfoManage {

    @Autowired
    private OrgInfoMapper orgInfoMapper;

    public PageResult<MerchantOrgOutDTO> queryMerchantOrgInfo(MerchantOrgInDTO inDTO) {
        throw new UnsupportedOperationException("issue 4");
    }

    /** The merchant's org row (contact, address, location, logo), or null. */
    public MerchantOrgBaseInfoResultVO queryMerchantOrgBaseInfoByOrgId(Long orgId) {
        OrgInfoPO org = orgInfoMapper.get(new Q<OrgInfoPO>().eq("id", orgId).eq("isDeleted", 0));
        MerchantOrgBaseInfoResultVO vo = BeanUtils.copyProperties(org, MerchantOrgBaseInfoResultVO.class);
        if (vo != null) {
            vo.setOrgId(org.getId());
        }
        return vo;
    }

    public List<MerchantGetOrgInfoByCodeResponse> queryOrgInfoByCode(List<String> orgCodes) {
        throw new UnsupportedOperationException("issue 4");
    }

    public List<MerchantGetInfoByCodeResponse> queryMerchantInfoByCode(List<String> orgCodes) {
        throw new UnsupportedOperationException("issue 4");
    }

    public MerchantOrgAuthOutDTO queryDefaultMerchant() {
        throw new UnsupportedOperationException("issue 4");
    }

    public MerchantOrgGpsInfoResultVO queryMerchantGpsInfoByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void updateMerchantOrgGpsInfoById(MerchantOrgGpsInfoRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public MerchantOrgBaseInfoResultVO queryControlSet(Long orgId) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Transactional(rollbackFor = Exception.class)
    public void saveControlSetWithTx(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Transactional(rollbackFor = Exception.class)
    public long addMerchantOrgBaseInfoWithTx(MerchantOrgBaeInfoAddRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantOrgBaseInfoByIdWithTx(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void updateBusinessStatusMerchantInfo(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void batchUpdateBusinessStatusRegisterMerchantInfo(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public Integer updateMerchantAndStoreStatus(MerchantAndStoreStatusUpdateRequest request) {
        throw new UnsupportedOperationException("issue 5");
    }

    public PageResult<CustomerOutDTO> queryPlatformAuthCustomerPage(AuthMerchantCustomerInDTO inDTO) {
        throw new UnsupportedOperationException("issue 8");
    }
}
