package com.calvatro.user.business.manage;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.bo.UpdateStoreStatusBo;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.dto.AuthUserAuthStoreDTO;
import com.calvatro.user.model.dto.DistributionDayItemsOutDTO;
import com.calvatro.user.model.dto.DistributionItemsOutDTO;
import com.calvatro.user.model.dto.StoreOrgChannelInDTO;
import com.calvatro.user.model.dto.StoreOrgChannelOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.dto.StoreOrgInfoSimpleOutDTO;
import com.calvatro.user.model.po.StoreCalendarItemsPO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.model.vo.StoreCalendarVO;
import com.calvatro.user.model.vo.StoreRequestVO;
import com.calvatro.user.model.vo.StoreResultVO;
import com.calvatro.user.model.vo.StoreTerminalSupplierRequestVo;
import com.calvatro.user.model.vo.StoreTerminalSupplierVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import ody.soa.merchant.request.StoreAddByOneStepRequest;
import ody.soa.merchant.response.StoreAddByOneStepResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreManage {

    @Resource
    private StoreMapper storeMapper;
    @Autowired
    private StoreInfoMapper storeInfoMapper;

    /** Pages the next query when a page size is given (no page or page 0: the first); without a size the query answers every row. */
    static void startPage(Integer currentPage, Integer itemsPerPage) {
        if (itemsPerPage != null && itemsPerPage > 0) {
            PageHelper.startPage(currentPage == null || currentPage < 1 ? 1 : currentPage, itemsPerPage);
        }
    }

    static <T> PageResult<T> toPageResult(List<T> list) {
        return new PageResult<>(list, list instanceof Page ? (int) ((Page<T>) list).getTotal() : list.size());
    }

    public PageResult<StoreOrgInfoOutDTO> queryStoreOrgPageInfo(StoreOrgInfoInDTO inDTO) {
        startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        return toPageResult(storeMapper.queryStoreOrgPageInfo(inDTO));
    }

    public StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO) {
        if (inDTO.getStoreId() == null) {
            return null;
        }
        List<StoreOrgInfoOutDTO> list = storeMapper.queryStoreOrgPageInfo(inDTO);
        return list.isEmpty() ? null : list.get(0);
    }

    public PageResult<StoreOrgInfoSimpleOutDTO> queryStoreOrgSimplePageInfo(StoreOrgInfoInDTO inDTO) {
        PageResult<StoreOrgInfoOutDTO> page = queryStoreOrgPageInfo(inDTO);
        return new PageResult<>(BeanUtils.copyList(page.getListObj(), StoreOrgInfoSimpleOutDTO.class), page.getTotal());
    }

    public PageResult<StoreResultVO> queryStoreInfoPage(StoreRequestVO requestVO) {
        startPage(requestVO.getCurrentPage(), requestVO.getItemsPerPage());
        return toPageResult(storeMapper.queryStoreInfoPage(requestVO));
    }

    public StoreResultVO queryStoreInfo(StoreRequestVO requestVO) {
        if (requestVO.getOrgId() == null) {
            return null;
        }
        List<StoreResultVO> list = storeMapper.queryStoreInfoPage(requestVO);
        return list.isEmpty() ? null : list.get(0);
    }

    public PageResult<AuthStoreOutDTO> queryAuthUserAuthStorePage(AuthUserAuthStoreDTO dto) {
        startPage(dto.getCurrentPage(), dto.getItemsPerPage());
        return toPageResult(storeMapper.queryAuthUserAuthStorePage(dto));
    }

    public PageResult<StoreOrgChannelOutDTO> queryStoreOrgChannelPage(StoreOrgChannelInDTO inDTO) {
        startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        return toPageResult(storeMapper.queryStoreOrgChannelPage(inDTO));
    }

    public Map<Long, List<DistributionItemsOutDTO>> queryStoreCalendarInfoByOrgIds(List<Long> orgIds, Long timeType) {
        Map<Long, List<DistributionItemsOutDTO>> map = new HashMap<>();
        for (StoreCalendarVO calendar : storeInfoMapper.listStoreCalendars(orgIds, timeType)) {
            DistributionItemsOutDTO day = new DistributionItemsOutDTO();
            day.setWeek(calendar.getWeek());
            day.setType(calendar.getType());
            day.setBusinessState(calendar.getBusinessState());
            day.setItems(new ArrayList<>());
            for (StoreCalendarItemsPO item : calendar.getStoreCalendarItemsPOS()) {
                DistributionDayItemsOutDTO slot = new DistributionDayItemsOutDTO();
                slot.setBeginDateStr(item.getBeginDate());
                slot.setEndDateStr(item.getEndDate());
                day.getItems().add(slot);
            }
            map.computeIfAbsent(calendar.getOrgId(), k -> new ArrayList<>()).add(day);
        }
        return map;
    }

    public StoreAddByOneStepResponse getStoreResponseByStoreId(Long storeId, String channelCode) {
        StoreOrgInfoInDTO inDTO = new StoreOrgInfoInDTO();
        inDTO.setStoreId(storeId);
        return BeanUtils.copyProperties(queryStoreOrgInfoById(inDTO), StoreAddByOneStepResponse.class);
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
