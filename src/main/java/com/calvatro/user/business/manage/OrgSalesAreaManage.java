package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.OutputDTO;
import com.calvatro.user.business.dao.OrgSalesAreaMapper;
import com.calvatro.user.model.dto.SalesAreaInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgOutDTO;
import com.calvatro.user.model.dto.SalesAreaOutDTO;
import com.calvatro.user.model.vo.SalesAreaAddVO;
import com.calvatro.user.model.vo.SalesAreaOutVO;
import com.calvatro.user.model.vo.SalesAreaVO;

import java.util.ArrayList;
import java.util.List;

import ody.soa.merchant.request.QueryOrgSalesAreaListRequest;
import ody.soa.merchant.response.QueryOrgSalesAreaListResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgSalesAreaManage {

    @Autowired
    private OrgSalesAreaMapper orgSalesAreaMapper;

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
        return orgSalesAreaMapper.count(new Q().eq("orgId", merchantId).eq("isDeleted", 0)) > 0;
    }

    /**
     * Whether the area (of the level: 1 province, 2 city, 3 county) lies in one of the merchant's sales areas: the area
     * itself or, by its 9-digit code, its province (first 2 digits) or city (first 4 digits).
     */
    public boolean isAllowableAreaForMerchant(Long merchantId, Integer level, Integer areaCode) {
        List<Integer> codes = new ArrayList<>();
        codes.add(areaCode);
        if (level >= 2) {
            codes.add(areaCode / 10000000 * 10000000);
        }
        if (level >= 3) {
            codes.add(areaCode / 100000 * 100000);
        }
        return orgSalesAreaMapper.count(new Q().eq("orgId", merchantId).eq("isDeleted", 0).in("areaCode", codes)) > 0;
    }
}
