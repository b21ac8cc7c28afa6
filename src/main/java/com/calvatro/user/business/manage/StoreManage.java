package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.bo.UpdateStoreStatusBo;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.dto.AuthUserAuthStoreDTO;
import com.calvatro.user.model.dto.DistributionItemsOutDTO;
import com.calvatro.user.model.dto.StoreOrgChannelInDTO;
import com.calvatro.user.model.dto.StoreOrgChannelOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoSimpleOutDTO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.model.vo.StoreRequestVO;
import com.calvatro.user.model.vo.StoreResultVO;
import com.calvatro.user.model.vo.StoreTerminalSupplierRequestVo;
import com.calvatro.user.model.vo.StoreTerminalSupplierVO;

import java.util.List;
import java.util.Map;

import ody.soa.merchant.request.StoreAddByOneStepRequest;
import ody.soa.merchant.response.StoreAddByOneStepResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreManage {

    public PageResult<StoreOrgInfoOutDTO> queryStoreOrgPageInfo(StoreOrgInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public PageResult<StoreOrgInfoSimpleOutDTO> queryStoreOrgSimplePageInfo(StoreOrgInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public PageResult<StoreResultVO> queryStoreInfoPage(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public StoreResultVO queryStoreInfo(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public PageResult<AuthStoreOutDTO> queryAuthUserAuthStorePage(AuthUserAuthStoreDTO dto) {
        throw new UnsupportedOperationException("issue 10");
    }

    public PageResult<StoreOrgChannelOutDTO> queryStoreOrgChannelPage(StoreOrgChannelInDTO inDTO) {
        throw new UnsupportedOperationException("issue 10");
    }

    public Map<Long, List<DistributionItemsOutDTO>> queryStoreCalendarInfoByOrgIds(List<Long> orgIds, Long timeType) {
        throw new UnsupportedOperationException("issue 10");
    }

    public StoreAddByOneStepResponse getStoreResponseByStoreId(Long storeId, String channelCode) {
        throw new UnsupportedOperationException("issue 10");
    }

    @Transactional(rollbackFor = Exception.class)
    public StoreAddByOneStepResponse addStoreByOneStepWithTx(StoreAddByOneStepRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public Long addStoreOrgInfoWithTx(OrgInfoVO orgInfoVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void updateStoreInfoByMerchant(OrgInfoVO orgInfoVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void addStoreInfoWithTx(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreInfoWithTx(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreBusinessInfoWithTx(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void updateMedicalInsuranceInfo(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public Object updateWarehouseType(OrgInfoVO orgInfoVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void delStoreOrgInfoWithTx(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void updateStoreStatus(UpdateStoreStatusBo bo) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void changeStoreStatus(StoreRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void updateStoreCsSettingByStoreId(StoreOrgInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void addStoreTerminalSupplier(StoreTerminalSupplierVO supplierVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public PageResult<StoreTerminalSupplierRequestVo> queryStoreTerminalSupplierPage(StoreTerminalSupplierRequestVo requestVo) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void updateStoreTerminalSupplier(StoreTerminalSupplierRequestVo requestVo) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void deleteStoreTerminalSupplier(StoreTerminalSupplierRequestVo requestVo) {
        throw new UnsupportedOperationException("issue 9");
    }
}
