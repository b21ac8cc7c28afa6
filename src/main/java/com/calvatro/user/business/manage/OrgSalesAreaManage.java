/*
 * Keeps each organisation's sales areas as rows pairing an orgId with an area code, and answers
 * queries on them. Every write validates its codes against AreaMapper before touching any row. An
 * add then inserts only the codes not yet stored, while an update soft-deletes all live rows and
 * inserts the given set. Deletions set isDeleted to 1 instead of removing rows. Paged reads use
 * PageHelper over querySalesAreaList, and isAllowableAreaForMerchant matches an area against the
 * stored codes for itself and for its province and city prefixes.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.OutputDTO;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.soa.SoaUtil;
import com.calvatro.user.business.dao.AreaMapper;
import com.calvatro.user.business.dao.OrgSalesAreaMapper;
import com.calvatro.user.model.dto.SalesAreaInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgOutDTO;
import com.calvatro.user.model.dto.SalesAreaOutDTO;
import com.calvatro.user.model.po.OrgSalesAreaPO;
import com.calvatro.user.model.vo.AreaVo;
import com.calvatro.user.model.vo.SalesAreaAddVO;
import com.calvatro.user.model.vo.SalesAreaOutVO;
import com.calvatro.user.model.vo.SalesAreaVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import ody.soa.merchant.request.QueryOrgSalesAreaListRequest;
import ody.soa.merchant.response.QueryOrgSalesAreaListResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgSalesAreaManage {

    @Resource
    private OrgSalesAreaMapper orgSalesAreaMapper;

    @Resource
    private AreaMapper areaMapper;

    public List<SalesAreaOrgOutDTO> querySalesAreaByOrgId(SalesAreaOrgInDTO inDTO) {
        // The merchant id is wrapped as a one-item list, and with no PageHelper.startPage before
        // this call every row is returned.
        return BeanUtils.copyList(orgSalesAreaMapper.querySalesAreaList(Collections.singletonList(inDTO.getMerchantId())), SalesAreaOrgOutDTO.class);
    }

    public PageResult<SalesAreaOutVO> querySalesAreaList(SalesAreaVO vo) {
        return page(vo.getOrgId(), vo.getCurrentPage(), vo.getItemsPerPage());
    }

    public PageResult<SalesAreaOutDTO> querySalesAreaPage(SalesAreaInDTO inDTO) {
        PageResult<SalesAreaOutVO> page = page(inDTO.getOrgId(), inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        // The page's rows are copied into DTOs while the total is carried over unchanged.
        return new PageResult<>(BeanUtils.copyList(page.getListObj(), SalesAreaOutDTO.class), page.getTotal());
    }

    public OutputDTO<List<QueryOrgSalesAreaListResponse>> queryOrgSalesAreaList(QueryOrgSalesAreaListRequest request) {
        // A null or empty orgIds gives an error result and no query is run.
        if (CollectionUtils.isEmpty(request.getOrgIds())) {
            return SoaUtil.resultError("orgIds不能为空");
        }
        return SoaUtil.resultSucess(BeanUtils.copyList(orgSalesAreaMapper.querySalesAreaList(request.getOrgIds()), QueryOrgSalesAreaListResponse.class));
    }

    public List<String> queryCostByAreaId(String areaId) {
        // 地区及其各级上级的编码, 自省级起
        List<String> codes = new LinkedList<>();
        // NumberUtils.toInt turns a null or non-numeric areaId into 0.
        AreaVo area = areaMapper.get(NumberUtils.toInt(areaId));
        // Walks up through parentCode until a lookup returns null. Inserting each code at the head
        // puts the topmost ancestor first, so a county gives [province, city, county].
        while (area != null) {
            codes.add(0, String.valueOf(area.getCode()));
            area = areaMapper.get(area.getParentCode());
        }
        return codes;
    }

    @Transactional(rollbackFor = Exception.class)
    public void addSalesAreaInfoWithTx(SalesAreaAddVO addVO) {
        // Validation throws before anything is written.
        Set<Integer> codes = checkedCodes(addVO);
        // Removes the codes the organisation already has live. For example, stored {A} plus given
        // {A, B} inserts only B, so re-adding a code creates no duplicate row.
        for (OrgSalesAreaPO po : orgSalesAreaMapper.list(new Q<OrgSalesAreaPO>("areaCode").eq("orgId", addVO.getOrgId()).eq("isDeleted", 0))) {
            codes.remove(po.getAreaCode());
        }
        // If every given code already exists, the set is empty and add writes nothing.
        add(addVO.getOrgId(), codes);
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateSalesAreaInfoWithTx(SalesAreaAddVO addVO) {
        Set<Integer> codes = checkedCodes(addVO);
        // Every live row is soft-deleted and the given set is inserted in its place. Because
        // checkedCodes has already run, invalid input leaves the rows untouched, and a failed
        // insert rolls back this update.
        orgSalesAreaMapper.update(new UF().update("isDeleted", 1).eq("orgId", addVO.getOrgId()).eq("isDeleted", 0));
        add(addVO.getOrgId(), codes);
    }

    @Transactional(rollbackFor = Exception.class)
    public void delSalesAreaInfoWithTx(SalesAreaVO vo) {
        if (vo.getId() == null) {
            // A null id throws; an id with no row updates nothing and raises no error.
            throw OdyExceptionFactory.allParameterNull("id");
        }
        orgSalesAreaMapper.update(new UF().update("isDeleted", 1).eq("id", vo.getId()));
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
        // Worked example: code 110105000 at level 3 yields [110105000, 110000000, 110100000].
        // Level is unboxed here, so a null level throws NullPointerException.
        if (level >= 2) {
            codes.add(areaCode / 10000000 * 10000000);
        }
        if (level >= 3) {
            codes.add(areaCode / 100000 * 100000);
        }
        // One live row with any of these codes is enough to return true.
        return orgSalesAreaMapper.count(new Q().eq("orgId", merchantId).eq("isDeleted", 0).in("areaCode", codes)) > 0;
    }

    private PageResult<SalesAreaOutVO> page(Long orgId, int currentPage, int itemsPerPage) {
        // Non-positive values fall back to page 1 and 10 rows per page.
        PageHelper.startPage(currentPage <= 0 ? 1 : currentPage, itemsPerPage <= 0 ? 10 : itemsPerPage);
        // A null orgId passes a null list to the mapper rather than an empty one.
        Page<SalesAreaOutVO> page = (Page<SalesAreaOutVO>) orgSalesAreaMapper.querySalesAreaList(orgId == null ? null : Collections.singletonList(orgId));
        // The long total is narrowed to int.
        return new PageResult<>(page, (int) page.getTotal());
    }

    /**
     * 商家和地区必填, 地区须为标准地区
     */
    private Set<Integer> checkedCodes(SalesAreaAddVO addVO) {
        if (addVO.getOrgId() == null || CollectionUtils.isEmpty(addVO.getAreaCodes())) {
            throw OdyExceptionFactory.anyParameterNull("orgId", "areaCodes");
        }
        // The LinkedHashSet drops repeats and keeps input order, so [5, 5, 7] becomes {5, 7}.
        Set<Integer> codes = new LinkedHashSet<>(addVO.getAreaCodes());
        for (Integer code : codes) {
            // A null entry is rejected here as well, because the set keeps it.
            if (code == null || areaMapper.get(code) == null) {
                throw OdyExceptionFactory.businessException("150000", "地区不存在: " + code);
            }
        }
        return codes;
    }

    private void add(Long orgId, Set<Integer> codes) {
        List<OrgSalesAreaPO> list = new ArrayList<>();
        for (Integer code : codes) {
            OrgSalesAreaPO po = new OrgSalesAreaPO();
            po.setOrgId(orgId);
            po.setAreaCode(code);
            list.add(po);
        }
        // Skips the batch insert when there is nothing to insert.
        if (!list.isEmpty()) {
            orgSalesAreaMapper.batchAdd(new BatchInsertParam(list));
        }
    }
}
