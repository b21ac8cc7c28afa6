package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.DistributionOrgInfoMapper;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.model.dto.AuthMerchantCustomerInDTO;
import com.calvatro.user.model.dto.CustomerOutDTO;
import com.calvatro.user.model.dto.MerchantOrgAuthOutDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;
import com.calvatro.user.model.vo.MerchantOrgBaeInfoAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoUpdateRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoResultVO;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.annotation.Resource;

import ody.soa.merchant.request.MerchantAndStoreStatusUpdateRequest;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantGetOrgInfoByCodeResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgInfoManage {

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    public PageResult<MerchantOrgOutDTO> queryMerchantOrgInfo(MerchantOrgInDTO inDTO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public MerchantOrgBaseInfoResultVO queryMerchantOrgBaseInfoByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 4");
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
        return merchantOrgInfoMapper.updateMerchantAndStoreStatus(request.getMerchantIds(), request.getStatus());
    }

    @Resource
    private DistributionOrgInfoMapper distributionOrgInfoMapper;

    /**
     * 有权限的商家 (authMerchantIds) 下所有客户类机构
     */
    public PageResult<CustomerOutDTO> queryPlatformAuthCustomerPage(AuthMerchantCustomerInDTO inDTO) {
        PageHelper.startPage(inDTO.getCurrentPage() > 0 ? inDTO.getCurrentPage() : 1, inDTO.getItemsPerPage() > 0 ? inDTO.getItemsPerPage() : 10);
        Page<DistributionOrgInfoVO> rows = (Page<DistributionOrgInfoVO>) distributionOrgInfoMapper.listCustomers(SystemContext.getCompanyId(),
                ConstantMerchant.AUTH_CUSTOMER_TYPES, inDTO.getAuthMerchantIds(), null, null);
        return new PageResult<>(BeanUtils.copyList(rows, CustomerOutDTO.class), (int) rows.getTotal());
    }
}
