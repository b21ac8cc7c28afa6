package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.ouser.center.model.po.SysNewOrgSettingPO;
import com.calvatro.ouser.center.model.vo.SysNewOrgSettingVO;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.SysNewOrgSettingMapper;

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
}
