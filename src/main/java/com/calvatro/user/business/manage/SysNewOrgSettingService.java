/*
 * Gives EntityService its mapper for the new-org settings table and narrows list queries to
 * undeleted rows.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.ouser.center.model.po.SysNewOrgSettingPO;
import com.calvatro.ouser.center.model.vo.SysNewOrgSettingVO;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.SysNewOrgSettingMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SysNewOrgSettingService extends EntityService<SysNewOrgSettingPO, SysNewOrgSettingVO> {

    @Resource
    private SysNewOrgSettingMapper sysNewOrgSettingMapper;

    @Override
    protected BaseMapper<SysNewOrgSettingPO> getMapper() {
        return sysNewOrgSettingMapper;
    }

    @Override
    public List<SysNewOrgSettingVO> list(AbstractQueryFilterParam<?> q) {
        // Only QueryParam filters get the isDeleted = 0 condition added; any other filter type
        // reaches the base list unchanged.
        return super.list(q instanceof QueryParam ? ((QueryParam<?>) q).eq("isDeleted", 0) : q);
    }
}
