/*
 * Serves store reads and writes, where a store is an org row plus a store row keyed by that org's
 * id, a store-type department entry and, optionally, a channel row. The paged queries share
 * startPage and toPageResult. startPage arms PageHelper for the very next mapper query on the
 * thread, so it must be called directly before that query, and toPageResult then reads the total
 * from the returned list. New stores built from a request, from a copy of an existing store, or
 * from StoreThirdInfoManage all go through createStore. addStoreInfoWithTx only adds a missing
 * store row to an existing org. Updates fill a partial row and match it by orgId, and deletion
 * sets isDeleted on the org, store and department rows in one transaction.
 */
package com.calvatro.user.business.manage;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.common.utils.SEQUtil;
import com.calvatro.user.business.dao.OrgChannelMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.dao.StoreTerminalSupplierMapper;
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
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.OrgChannelPO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.StoreOrgInfoPO;
import com.calvatro.user.model.po.StoreTerminalSupplierPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.user.model.vo.StoreCalendarVO;
import com.calvatro.user.model.vo.StoreRequestVO;
import com.calvatro.user.model.vo.StoreResultVO;
import com.calvatro.user.model.vo.StoreTerminalSupplierRequestVo;
import com.calvatro.user.model.vo.StoreTerminalSupplierVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import com.calvatro.user.model.vo.UDepartmentVO;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;


import ody.soa.merchant.request.StoreAddByOneStepRequest;
import ody.soa.merchant.response.StoreAddByOneStepResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreManage {

    /**
     * Org type written on every org that createStore inserts.
     */
    private static final String STORE_ORG_TYPE = "2";

    @Autowired
    private OrgInfoMapper orgInfoMapper;
    @Autowired
    private OrgChannelMapper orgChannelMapper;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private StoreCalendarManage storeCalendarManage;
    @Autowired
    private StoreTerminalSupplierMapper storeTerminalSupplierMapper;
    @Resource
    private StoreMapper storeMapper;
    @Autowired
    private StoreInfoMapper storeInfoMapper;

    /** Pages the next query when a page size is given (no page or page 0: the first); without a size the query answers every row. */
    static void startPage(Integer currentPage, Integer itemsPerPage) {
        // A null or non-positive size leaves PageHelper untouched, so the query is unpaged. For
        // example, page 0 with size 20 pages as page 1 of 20, while page 3 with size 0 returns
        // every row.
        if (itemsPerPage != null && itemsPerPage > 0) {
            PageHelper.startPage(currentPage == null || currentPage < 1 ? 1 : currentPage, itemsPerPage);
        }
    }

    /**
     * A list from a PageHelper-paged query is a Page whose getTotal counts all matching rows, so
     * 20 rows shown out of 45 gives total 45; an unpaged list counts its own size.
     */
    static <T> PageResult<T> toPageResult(List<T> list) {
        return new PageResult<>(list, list instanceof Page ? (int) ((Page<T>) list).getTotal() : list.size());
    }

    public PageResult<StoreOrgInfoOutDTO> queryStoreOrgPageInfo(StoreOrgInfoInDTO inDTO) {
        // startPage must directly precede the mapper call, since PageHelper pages only the next
        // query on this thread.
        startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        return toPageResult(storeMapper.queryStoreOrgPageInfo(inDTO));
    }

    public StoreOrgInfoOutDTO queryStoreOrgInfoById(StoreOrgInfoInDTO inDTO) {
        // Without a store id there is nothing to look up, so null is returned before any query
        // runs.
        if (inDTO.getStoreId() == null) {
            return null;
        }
        // Reuses the page query without arming paging and keeps the first row, or null when none
        // match.
        List<StoreOrgInfoOutDTO> list = storeMapper.queryStoreOrgPageInfo(inDTO);
        return list.isEmpty() ? null : list.get(0);
    }

    public PageResult<StoreOrgInfoSimpleOutDTO> queryStoreOrgSimplePageInfo(StoreOrgInfoInDTO inDTO) {
        // The paged call supplies both rows and total; only the rows are copied into
        // StoreOrgInfoSimpleOutDTO, and the total is carried over unchanged.
        PageResult<StoreOrgInfoOutDTO> page = queryStoreOrgPageInfo(inDTO);
        return new PageResult<>(BeanUtils.copyList(page.getListObj(), StoreOrgInfoSimpleOutDTO.class), page.getTotal());
    }

    public PageResult<StoreResultVO> queryStoreInfoPage(StoreRequestVO requestVO) {
        startPage(requestVO.getCurrentPage(), requestVO.getItemsPerPage());
        return toPageResult(storeMapper.queryStoreInfoPage(requestVO));
    }

    public StoreResultVO queryStoreInfo(StoreRequestVO requestVO) {
        // Without an org id there is nothing to look up, so null is returned before any query
        // runs.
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

    /**
     * Groups the calendar rows of the given orgs by orgId. Each row becomes one day entry with its
     * week, type and business state, and each time slot carries its begin and end date over. Orgs
     * with no rows are absent from the map rather than mapped to an empty list, and order within a
     * list follows the mapper's order.
     */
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
            // computeIfAbsent opens a list on the first row of an org and appends later rows of
            // the same org to it.
            map.computeIfAbsent(calendar.getOrgId(), k -> new ArrayList<>()).add(day);
        }
        return map;
    }

    public StoreAddByOneStepResponse getStoreResponseByStoreId(Long storeId, String channelCode) {
        // Builds a lookup carrying only the store id and copies the matching store into the
        // response type.
        StoreOrgInfoInDTO inDTO = new StoreOrgInfoInDTO();
        inDTO.setStoreId(storeId);
        return BeanUtils.copyProperties(queryStoreOrgInfoById(inDTO), StoreAddByOneStepResponse.class);
    }

    /**
     * Copies the store whose org id is currentStoreId under the merchant's department. The org and
     * store rows are read and stripped of ids, code and create time, so createStore inserts them
     * as new rows. The source's calendars are then copied per time type. All of this runs in one
     * transaction, so a failing calendar save also rolls back the new org, department and store
     * rows.
     */
    @Transactional(rollbackFor = Exception.class)
    public StoreAddByOneStepResponse addStoreByOneStepWithTx(StoreAddByOneStepRequest request) {
        OrgInfoPO org = orgInfoMapper.get(new Q<OrgInfoPO>().eq("id", request.getCurrentStoreId()));
        StoreOrgInfoPO store = storeMapper.get(new Q<StoreOrgInfoPO>().eq("orgId", request.getCurrentStoreId()));
        // Clearing id and code makes createStore draw a new id and reuse it as the code; a new id
        // 9001 gives code "9001", which the response later reports as storeCode.
        org.setId(null);
        org.setOrgCode(null);
        org.setCreateTime(null);
        store.setId(null);
        Long storeId = createStore(org, store, merchantDepartmentId(request.getMerchantId()), request.getChannelCode());
        StoreCalendarVO query = new StoreCalendarVO();
        query.setOrgId(request.getCurrentStoreId());
        // Calendars are grouped by time type because saveCalendarWithTx takes one time type at a
        // time; each group of source days is saved against the new store id.
        storeCalendarManage.queryStoreCalendarInfo(query).stream().collect(Collectors.groupingBy(StoreCalendarVO::getTimeType))
                .forEach((timeType, days) -> storeCalendarManage.saveCalendarWithTx(storeId, timeType, days));
        StoreAddByOneStepResponse response = new StoreAddByOneStepResponse();
        response.setStoreId(storeId);
        // org was filled in by createStore, so this is the generated code; the merchant id comes
        // from the copied store row, not from the request.
        response.setStoreCode(org.getOrgCode());
        response.setStoreName(org.getOrgName());
        response.setMerchantId(store.getMerchantId());
        response.setChannelCode(request.getChannelCode());
        return response;
    }

    @Transactional(rollbackFor = Exception.class)
    public Long addStoreOrgInfoWithTx(OrgInfoVO orgInfoVO) {
        // Builds a new store with status 1 for the given merchant, under the given department and
        // with no channel. A null orgCode lets createStore use the new id as the code.
        OrgInfoPO org = new OrgInfoPO();
        org.setOrgCode(orgInfoVO.getOrgCode());
        org.setOrgName(orgInfoVO.getOrgName());
        org.setCompanyId(orgInfoVO.getCompanyId());
        org.setCreateUserid(orgInfoVO.getUserId());
        org.setSysSource(orgInfoVO.getSysSource());
        StoreOrgInfoPO store = new StoreOrgInfoPO();
        store.setMerchantId(orgInfoVO.getMerchantId());
        store.setStoreStatus(1);
        return createStore(org, store, orgInfoVO.getDepartmentId(), null);
    }

    public void updateStoreInfoByMerchant(OrgInfoVO orgInfoVO) {
        OrgInfoPO merchant = orgInfoMapper.get(new Q<OrgInfoPO>().eq("id", orgInfoVO.getMerchantId()));
        // With no such merchant org, nothing changes.
        if (merchant == null) {
            return;
        }
        // Copies the merchant's contact details, address (from its contact* fields), location,
        // logo and contact information onto the store row of orgId, and stamps the update time.
        StoreOrgInfoPO store = new StoreOrgInfoPO();
        store.setContactName(merchant.getContactName());
        store.setMobileNo(merchant.getMobileNo());
        store.setProvinceCode(merchant.getContactProvinceCode());
        store.setCityCode(merchant.getContactCityCode());
        store.setRegionCode(merchant.getContactRegionCode());
        store.setDetailAddress(merchant.getContactDetailAddress());
        store.setLongitude(merchant.getLongitude());
        store.setLatitude(merchant.getLatitude());
        store.setLogoUrl(merchant.getLogoUrl());
        store.setContactInformation(merchant.getContactInformation());
        store.setUpdateTime(new Date());
        storeMapper.update(new UpdateParam(store, true).eq("orgId", orgInfoVO.getOrgId()));
    }

    @Transactional(rollbackFor = Exception.class)
    public void addStoreInfoWithTx(StoreRequestVO requestVO) {
        // A store row is inserted only when none exists for this org. The count has no isDeleted
        // filter, so a deleted row also blocks the insert. Either way updateStoreInfoWithTx then
        // writes the request values in the same transaction.
        if (storeMapper.count(new Q<StoreOrgInfoPO>().eq("orgId", requestVO.getOrgId())) == 0) {
            StoreOrgInfoPO store = new StoreOrgInfoPO();
            store.setOrgId(requestVO.getOrgId());
            store.setMerchantId(requestVO.getMerchantId());
            store.setCompanyId(SystemContext.getCompanyId());
            storeMapper.add(new InsertParam(store));
        }
        updateStoreInfoWithTx(requestVO);
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreInfoWithTx(StoreRequestVO requestVO) {
        OrgInfoPO org = new OrgInfoPO();
        org.setOrgName(requestVO.getOrgName());
        // The prescription code is set unless the flag is TRUE; a null flag counts as not
        // ignoring.
        if (!Boolean.TRUE.equals(requestVO.getIgnorePrscriptionCodeFlag())) {
            org.setPrescriptionOrgCode(requestVO.getPrescriptionOrgCode());
        }
        // One timestamp is reused for the store row below, so both rows show the same update time.
        org.setUpdateTime(new Date());
        orgInfoMapper.update(new UpdateParam(org, true).eq("id", requestVO.getOrgId()));
        StoreOrgInfoPO store = new StoreOrgInfoPO();
        store.setContactName(requestVO.getContactName());
        store.setMobileNo(requestVO.getMobileNo());
        store.setDetailAddress(requestVO.getDetailAddress());
        store.setLongitude(requestVO.getLongitude());
        store.setLatitude(requestVO.getLatitude());
        store.setLogoUrl(requestVO.getLogoUrl());
        store.setContactInformation(requestVO.getContactInformation());
        store.setUpdateTime(org.getUpdateTime());
        storeMapper.update(new UpdateParam(store, true).eq("orgId", requestVO.getOrgId()));
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreBusinessInfoWithTx(StoreRequestVO requestVO) {
        // Writes only the business settings: delivery, prescription flags and price coefficient.
        StoreOrgInfoPO store = new StoreOrgInfoPO();
        store.setDelivery(requestVO.getDelivery());
        store.setAllowPrescription(requestVO.getAllowPrescription());
        store.setRxOrderFlag(requestVO.getRxOrderFlag());
        store.setNotRxOrderFlag(requestVO.getNotRxOrderFlag());
        store.setPriceCoefficient(requestVO.getPriceCoefficient());
        store.setUpdateTime(new Date());
        storeMapper.update(new UpdateParam(store, true).eq("orgId", requestVO.getOrgId()));
    }

    public void updateMedicalInsuranceInfo(StoreRequestVO requestVO) {
        StoreOrgInfoPO store = new StoreOrgInfoPO();
        store.setMedicalInsuranceStatus(requestVO.getMedicalInsuranceStatus());
        store.setMedicalInsuranceCode(requestVO.getMedicalInsuranceCode());
        store.setUpdateTime(new Date());
        storeMapper.update(new UpdateParam(store, true).eq("orgId", requestVO.getOrgId()));
    }

    public Object updateWarehouseType(OrgInfoVO orgInfoVO) {
        // Sets warehouseType on the store row of the org and answers whatever the mapper update
        // returns.
        return storeMapper.update(new UF().update("warehouseType", orgInfoVO.getWarehouseType()).eq("orgId", orgInfoVO.getOrgId()));
    }

    @Transactional(rollbackFor = Exception.class)
    public void delStoreOrgInfoWithTx(StoreRequestVO requestVO) {
        // Soft delete: isDeleted becomes 1 on the org, on its store row, and on the store-type
        // department that points to this org. The transaction keeps the three in step.
        orgInfoMapper.update(new UF().update("isDeleted", 1).eq("id", requestVO.getOrgId()));
        storeMapper.update(new UF().update("isDeleted", 1).eq("orgId", requestVO.getOrgId()));
        departmentService.updateFieldsByParamWithTx(new UF().update("isDeleted", 1)
                .eq("entityType", DepartmentTypeEnum.STORE.getValue()).eq("entityId", requestVO.getOrgId()));
    }

    public void updateStoreStatus(UpdateStoreStatusBo bo) {
        storeMapper.update(new UF().update("storeStatus", bo.getStoreStatus()).in("orgId", bo.getStoreId()));
    }

    public void changeStoreStatus(StoreRequestVO requestVO) {
        storeMapper.update(new UF().update("storeStatus", requestVO.getStoreStatus()).eq("orgId", requestVO.getOrgId()));
    }

    public void updateStoreCsSettingByStoreId(StoreOrgInfoInDTO inDTO) {
        // The store id is matched against orgId, since store rows are keyed by their org's id.
        storeMapper.update(new UF().update("csTekGroupId", inDTO.getCsTekGroupId()).eq("orgId", inDTO.getStoreId()));
    }

    public void addStoreTerminalSupplier(StoreTerminalSupplierVO supplierVO) {
        StoreTerminalSupplierPO po = BeanUtils.copyProperties(supplierVO, StoreTerminalSupplierPO.class);
        po.setCompanyId(SystemContext.getCompanyId());
        // Company id from the context and isDeleted 0 override the request, so the update path
        // below also restores a row that had been deleted.
        po.setIsDeleted(0);
        // one supplier per store: a store that had one (also a deleted one) gets the new values
        if (storeTerminalSupplierMapper.count(new Q<StoreTerminalSupplierPO>().eq("id", po.getId())) == 0) {
            storeTerminalSupplierMapper.add(new InsertParam(po));
        } else {
            storeTerminalSupplierMapper.update(new UpdateParam(po, true).eq("id", po.getId()));
        }
    }

    public PageResult<StoreTerminalSupplierRequestVo> queryStoreTerminalSupplierPage(StoreTerminalSupplierRequestVo requestVo) {
        // Lists only this company's undeleted suppliers, optionally narrowed to one id and to
        // names matching supplierName through like.
        Q<StoreTerminalSupplierPO> q = new Q<StoreTerminalSupplierPO>().eq("companyId", requestVo.getCompanyId()).eq("isDeleted", 0);
        if (requestVo.getId() != null) {
            q.eq("id", requestVo.getId());
        }
        if (StringUtils.isNotBlank(requestVo.getSupplierName())) {
            q.like("supplierName", requestVo.getSupplierName());
        }
        // A missing page or size defaults to page 1 of 10; sorting by id keeps page boundaries
        // stable between calls.
        PageHelper.startPage(requestVo.getCurrentPage() == null ? 1 : requestVo.getCurrentPage(),
                requestVo.getItemsPerPage() == null ? 10 : requestVo.getItemsPerPage());
        // The cast to Page holds only because startPage directly precedes this list call.
        Page<StoreTerminalSupplierPO> page = (Page<StoreTerminalSupplierPO>) storeTerminalSupplierMapper.list(q.asc("id"));
        // getResult gives this page's rows and getTotal the count of all matches.
        return new PageResult<>(BeanUtils.copyList(page.getResult(), StoreTerminalSupplierRequestVo.class), (int) page.getTotal());
    }

    public void updateStoreTerminalSupplier(StoreTerminalSupplierRequestVo requestVo) {
        StoreTerminalSupplierPO po = new StoreTerminalSupplierPO();
        po.setSupplierCode(requestVo.getSupplierCode());
        po.setSupplierName(requestVo.getSupplierName());
        // Only code and name change, and only on the row matching both id and company.
        storeTerminalSupplierMapper.update(new UpdateParam(po, true).eq("id", requestVo.getId()).eq("companyId", requestVo.getCompanyId()));
    }

    public void deleteStoreTerminalSupplier(StoreTerminalSupplierRequestVo requestVo) {
        // isDeleted takes the request's value, so 1 deletes and 0 restores; the row must also
        // match the company id.
        storeTerminalSupplierMapper.update(new UF().update("isDeleted", requestVo.getIsDeleted())
                .eq("id", requestVo.getId()).eq("companyId", requestVo.getCompanyId()));
    }

    /**
     * Creates a store: its org (type 2), its department under the given one, its store row and, when given, its channel.
     * A store without a code takes its id as code.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long createStore(OrgInfoPO org, StoreOrgInfoPO store, Long departmentId, String channelCode) {
        // The org is inserted first because the department, store and channel rows all reference
        // org.getId() as read after the insert.
        org.setOrgType(STORE_ORG_TYPE);
        if (org.getCompanyId() == null) {
            org.setCompanyId(SystemContext.getCompanyId());
        }
        // Without a code, an id is drawn from SEQUtil before the insert and becomes the code as
        // text, e.g. id 9001 gives "9001"; with a code, the id stays as the org carried it.
        if (org.getOrgCode() == null) {
            org.setId(SEQUtil.getUUID());
            org.setOrgCode(String.valueOf(org.getId()));
        }
        orgInfoMapper.add(new InsertParam(org));
        // The department hangs under departmentId, which is null when the merchant had none; it is
        // of store type and points back to the org by id and name.
        UDepartmentPO department = new UDepartmentPO();
        department.setParentId(departmentId);
        department.setEntityType(DepartmentTypeEnum.STORE.getValue());
        department.setEntityId(org.getId());
        department.setEntityName(org.getOrgName());
        department.setCompanyId(org.getCompanyId());
        department.setIsAvailable(1);
        departmentService.addWithTx(department);
        store.setOrgId(org.getId());
        store.setCompanyId(org.getCompanyId());
        // channelCode is stored on the store row even when blank; a channel row with status "1" is
        // added only for a non-blank code.
        store.setChannelCode(channelCode);
        storeMapper.add(new InsertParam(store));
        if (StringUtils.isNotBlank(channelCode)) {
            OrgChannelPO channel = new OrgChannelPO();
            channel.setOrgId(org.getId());
            channel.setChannelCode(channelCode);
            channel.setStatus("1");
            orgChannelMapper.add(new InsertParam(channel));
        }
        return org.getId();
    }

    /** The id of the merchant's department, or null. */
    public Long merchantDepartmentId(Long merchantId) {
        // Finds the merchant-type department whose entityId is the merchant id; a merchant without
        // one yields null, which createStore then uses as the parent id.
        UDepartmentVO department = departmentService.get(new Q<UDepartmentPO>("id")
                .eq("entityType", DepartmentTypeEnum.MERCHANT.getValue()).eq("entityId", merchantId));
        return department == null ? null : department.getId();
    }
}
