/*
 * Serves delivery-channel rows per organisation on top of the shared entity service. Reads by id
 * and by page go through the mapper's queryOrgDeliveryChannelInfo query instead of the inherited
 * reads, and list adds an isDeleted = 0 condition. Each paged read calls PageHelper.startPage
 * immediately before that mapper query, so the plugin turns the query's result into a Page that
 * carries the total row count. The cast to Page depends on that order: any other query placed
 * between the two calls would take the paging instead.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgDeliveryChannelMapper;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import ody.soa.merchant.request.MerchantDeliveryChannelQueryRequest;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

@Service
public class OrgDeliveryChannelService extends EntityService<OrgDeliveryChannelPO, OrgDeliveryChannelVO> {

    @Resource
    private OrgDeliveryChannelMapper orgDeliveryChannelMapper;

    @Override
    protected BaseMapper<OrgDeliveryChannelPO> getMapper() {
        return orgDeliveryChannelMapper;
    }

    // deletesWithTx only marks rows deleted: the reads below leave them out.
    @Override
    public List<OrgDeliveryChannelVO> list(AbstractQueryFilterParam<?> q) {
        // Only a QueryParam gets the extra condition; a filter of any other type is passed on
        // unchanged.
        return super.list(q instanceof QueryParam ? ((QueryParam<?>) q).eq("isDeleted", 0) : q);
    }

    @Override
    public OrgDeliveryChannelVO getById(Long id) {
        // Goes through the same mapper query as the paged reads, so callers get the same VO shape;
        // the result is null when no row has this id.
        return queryOrgDeliveryChannelInfo(id);
    }

    @Override
    public PageVO<OrgDeliveryChannelVO> listPage(PageQueryArgs args) {
        PageResult<OrgDeliveryChannelVO> page = queryOrgDeliveryChannelInfo(args);
        // Repacks the PageResult's total and list into the PageVO the base class returns.
        return new PageVO<>(page.getTotal(), page.getListObj());
    }

    public OrgDeliveryChannelVO queryOrgDeliveryChannelInfo(Long id) {
        List<OrgDeliveryChannelVO> list = orgDeliveryChannelMapper.queryOrgDeliveryChannelInfo(Collections.singletonMap("id", id));
        // Only the first row is kept if the query returns several.
        return list.isEmpty() ? null : list.get(0);
    }

    public PageResult<OrgDeliveryChannelVO> queryOrgDeliveryChannelInfo(PageQueryArgs args) {
        // The page number and size are passed as given, with no defaulting, unlike
        // queryDeliveryChannelList.
        PageHelper.startPage(args.getCurrentPage(), args.getItemsPerPage());
        Page<OrgDeliveryChannelVO> page = (Page<OrgDeliveryChannelVO>) orgDeliveryChannelMapper.queryOrgDeliveryChannelInfo(args.getFilters());
        return new PageResult<>(page, (int) page.getTotal());
    }

    public PageResponse<MerchantDeliveryChannelQueryResponse> queryDeliveryChannelList(MerchantDeliveryChannelQueryRequest request) {
        Map<String, Object> filters = new HashMap<>();
        filters.put("orgId", request.getOrgId());
        filters.put("orgName", request.getOrgName());
        // Non-positive values fall back to page 1 and 10 rows: a request with page 0 and size -5
        // asks for page 1 of 10.
        PageHelper.startPage(request.getCurrentPage() <= 0 ? 1 : request.getCurrentPage(), request.getItemsPerPage() <= 0 ? 10 : request.getItemsPerPage());
        Page<OrgDeliveryChannelVO> page = (Page<OrgDeliveryChannelVO>) orgDeliveryChannelMapper.queryOrgDeliveryChannelInfo(filters);
        // The total comes from the Page that PageHelper filled, not from the size of the returned
        // list.
        return new PageResponse<>(page, MerchantDeliveryChannelQueryResponse.class).withTotal(page.getTotal());
    }
}
