/*
 * Provides the generic EntityService operations for org channel audit configuration rows, through
 * the mapper that getMapper returns. It adds nothing else.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgChannelAuditConfigMapper;
import com.calvatro.user.model.po.OrgChannelAuditConfigPO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgChannelAuditConfigService extends EntityService<OrgChannelAuditConfigPO, OrgChannelAuditConfigPO> {

    @Resource
    private OrgChannelAuditConfigMapper orgChannelAuditConfigMapper;

    @Override
    protected BaseMapper<OrgChannelAuditConfigPO> getMapper() {
        // All inherited operations act on this mapper.
        return orgChannelAuditConfigMapper;
    }
}
