/*
 * Entity service for OrgWmsInfo rows. Its paged listing hides soft-deleted rows by adding
 * isDeleted = 0 to the caller's filters before the inherited paging runs.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgWmsInfoMapper;
import com.calvatro.user.model.po.OrgWmsInfoPO;
import com.calvatro.user.model.vo.OrgWmsInfoVO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgWmsInfoManage extends EntityService<OrgWmsInfoPO, OrgWmsInfoVO> {

    @Resource
    private OrgWmsInfoMapper orgWmsInfoMapper;

    @Override
    protected BaseMapper<OrgWmsInfoPO> getMapper() {
        return orgWmsInfoMapper;
    }

    @Override
    public PageVO<OrgWmsInfoVO> listPage(PageQueryArgs args) {
        // Writes into the caller's filter map, replacing any isDeleted value the caller set. The
        // map must therefore be non-null and mutable, and the args keep the filter after the call.
        args.getFilters().put("isDeleted", 0);
        return super.listPage(args);
    }
}
