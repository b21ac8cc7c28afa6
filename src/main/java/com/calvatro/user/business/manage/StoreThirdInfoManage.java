/*
 * Saves stores pushed by other systems and batch-updates their business state and calendar.
 * saveStoreWithTx maps the incoming DTO onto an org row and a store row. It then either hands them
 * to StoreManage.createStore or updates the existing rows by store id. batchUpdateStoreCalendar
 * first loads which requested stores exist and are undeleted, then updates only those. Both build
 * calendar days through calendarDay and replace calendars through StoreCalendarManage with the
 * business time type.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.StoreCalendarItemsPO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.vo.StoreCalendarVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.request.StoreBatchUpdateBusinessCalendarRequest;
import ody.soa.merchant.request.StoreSaveRequest;
import ody.soa.merchant.request.model.BatchOperateResult;
import ody.soa.merchant.request.model.StoreCalendarDTO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores kept by other systems (store app, MDT): saved as they push them.
 */
@Service
public class StoreThirdInfoManage {

    @Resource
    private StoreMapper storeMapper;
    @Autowired
    private OrgInfoMapper orgInfoMapper;
    @Autowired
    private StoreManage storeManage;
    @Autowired
    private StoreCalendarManage storeCalendarManage;

    /**
     * Creates the store (no storeId) or updates the given one with the non-empty values; a calendar list given
     * replaces the store's business calendar. Answers the store id.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long saveStoreWithTx(StoreThirdInfoInDTO inDTO) {
        OrgInfoPO org = new OrgInfoPO();
        org.setOrgName(inDTO.getStoreName());
        org.setDataSource(inDTO.getDataSource());
        org.setSysSource(inDTO.getSystemSource());
        // The incoming prescription org code is kept as its toString text, or null.
        org.setPrescriptionOrgCode(inDTO.getPrescriptionOrgCode() == null ? null : inDTO.getPrescriptionOrgCode().toString());
        // merchant, channel, contact, address, location, logo and price coefficient by their names
        StoreOrgInfoPO store = BeanUtils.copyProperties(inDTO, StoreOrgInfoPO.class);
        // Status and business state arrive as text. Blank leaves them unset, so "" gives null
        // while "1" gives 1. Non-numeric text makes Integer.valueOf throw, which rolls the
        // transaction back.
        store.setStoreStatus(StringUtils.isBlank(inDTO.getStoreStatus()) ? null : Integer.valueOf(inDTO.getStoreStatus()));
        store.setBusinessState(StringUtils.isBlank(inDTO.getBusinessState()) ? null : Integer.valueOf(inDTO.getBusinessState()));
        store.setEPrescriptionService(inDTO.getePrescriptionService());
        Long storeId = inDTO.getStoreId();
        // With no storeId the store is created under the merchant's department with the pushed
        // channel; with one, that store must exist and not be deleted.
        if (storeId == null) {
            storeId = storeManage.createStore(org, store, storeManage.merchantDepartmentId(inDTO.getMerchantId()), inDTO.getChannelCode());
        } else {
            if (storeMapper.count(new Q<StoreOrgInfoPO>().eq("orgId", storeId).eq("isDeleted", 0)) == 0) {
                throw OdyExceptionFactory.businessException("105005", "店铺不存在: " + storeId);
            }
            // One timestamp serves both rows, so org and store show the same update time.
            org.setUpdateTime(new Date());
            store.setUpdateTime(org.getUpdateTime());
            orgInfoMapper.update(new UpdateParam(org, true).eq("id", storeId));
            storeMapper.update(new UpdateParam(store, true).eq("orgId", storeId));
        }
        // A null or empty calendar list leaves the current calendar untouched.
        if (inDTO.getStoreCalendarList() != null && !inDTO.getStoreCalendarList().isEmpty()) {
            List<StoreCalendarVO> days = new ArrayList<>();
            for (StoreSaveRequest.StoreCalendarDTO day : inDTO.getStoreCalendarList()) {
                // The type is narrowed with intValue, and each day's business state stays null
                // here.
                days.add(calendarDay(day.getWeek(), day.getType() == null ? null : day.getType().intValue(), null, day.getItemsList()));
            }
            storeCalendarManage.saveCalendarWithTx(storeId, ConstantMerchant.TimeType.BUSINESS, days);
        }
        return storeId;
    }

    /**
     * Sets the business state and/or replaces the business calendar of each store; answers one result per store.
     */
    public List<BatchOperateResult> batchUpdateStoreCalendar(StoreBatchUpdateBusinessCalendarRequest request) {
        // One query finds which requested stores exist and are undeleted; missing ones are
        // reported and skipped rather than failing the whole batch.
        List<Long> existing = storeMapper.list(new Q<StoreOrgInfoPO>("orgId").in("orgId", request.getStoreIds()).eq("isDeleted", 0))
                .stream().map(StoreOrgInfoPO::getOrgId).collect(Collectors.toList());
        // Days are built once, each carrying the request's business state, and the same list is
        // saved for every existing store.
        List<StoreCalendarVO> days = new ArrayList<>();
        if (request.getStoreCalendarList() != null) {
            for (StoreCalendarDTO day : request.getStoreCalendarList()) {
                days.add(calendarDay(day.getWeek() == null ? null : day.getWeek().intValue(), day.getType(),
                        request.getBusinessState(), day.getItemsList()));
            }
        }
        List<BatchOperateResult> results = new ArrayList<>();
        // Results follow the order of the requested ids; an id listed twice gets two results and
        // is updated twice.
        for (Long storeId : request.getStoreIds()) {
            BatchOperateResult result = new BatchOperateResult();
            result.setId(storeId);
            result.setSuccess(existing.contains(storeId));
            results.add(result);
            if (!result.getSuccess()) {
                result.setMessage("店铺不存在");
                continue;
            }
            // A null business state leaves the column alone and an empty calendar list leaves the
            // calendar alone, so either part can be sent by itself.
            if (request.getBusinessState() != null) {
                storeMapper.update(new UF().update("businessState", request.getBusinessState()).eq("orgId", storeId));
            }
            if (!days.isEmpty()) {
                storeCalendarManage.saveCalendarWithTx(storeId, ConstantMerchant.TimeType.BUSINESS, days);
            }
        }
        return results;
    }

    /**
     * Builds one calendar day; a null slot list yields an empty item list rather than null.
     */
    private static StoreCalendarVO calendarDay(Integer week, Integer type, Integer businessState, List<StoreSaveRequest.StoreCalendarItemsDTO> slots) {
        StoreCalendarVO day = new StoreCalendarVO();
        day.setWeek(week);
        day.setType(type);
        day.setBusinessState(businessState);
        List<StoreCalendarItemsPO> items = new ArrayList<>();
        if (slots != null) {
            for (StoreSaveRequest.StoreCalendarItemsDTO slot : slots) {
                StoreCalendarItemsPO item = new StoreCalendarItemsPO();
                item.setBeginDate(slot.getBeginDate());
                item.setEndDate(slot.getEndDate());
                items.add(item);
            }
        }
        day.setStoreCalendarItemsPOS(items);
        return day;
    }
}
