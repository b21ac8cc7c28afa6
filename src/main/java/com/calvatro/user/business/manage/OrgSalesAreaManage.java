package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.soa.OutputDTO;
import com.calvatro.user.model.dto.SalesAreaInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgOutDTO;
import com.calvatro.user.model.dto.SalesAreaOutDTO;
import com.calvatro.user.model.vo.SalesAreaAddVO;
import com.calvatro.user.model.vo.SalesAreaOutVO;
import com.calvatro.user.model.vo.SalesAreaVO;

import java.util.List;

import ody.soa.merchant.request.QueryOrgSalesAreaListRequest;
import ody.soa.merchant.response.QueryOrgSalesAreaListResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgSalesAreaManage {

    public List<SalesAreaOrgOutDTO> querySalesAreaByOrgId(SalesAreaOrgInDTO inDTO) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResult<SalesAreaOutVO> querySalesAreaList(SalesAreaVO vo) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResult<SalesAreaOutDTO> querySalesAreaPage(SalesAreaInDTO inDTO) {
        throw new UnsupportedOperationException("issue 7");
    }

    public OutputDTO<List<QueryOrgSalesAreaListResponse>> queryOrgSalesAreaList(QueryOrgSalesAreaListRequest request) {
        throw new UnsupportedOperationException("issue 7");
    }

    public List<String> queryCostByAreaId(String areaId) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void addSalesAreaInfoWithTx(SalesAreaAddVO addVO) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateSalesAreaInfoWithTx(SalesAreaAddVO addVO) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void delSalesAreaInfoWithTx(SalesAreaVO vo) {
        throw new UnsupportedOperationException("issue 7");
    }

    public boolean hasSalesAreaForMerchantId(Long merchantId) {
        throw new UnsupportedOperationException("issue 5");
    }

    public boolean isAllowableAreaForMerchant(Long merchantId, Integer level, Integer areaCode) {
        throw new UnsupportedOperationException("issue 5");
    }
}
