/*
 * Plugs MerchantEnterpriseInfoPO into EntityService, using the PO as both type arguments. Its only
 * code of its own is getMapper, which gives the inherited methods merchantEnterpriseInfoMapper.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.MerchantEnterpriseInfoMapper;
import com.calvatro.user.model.po.MerchantEnterpriseInfoPO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantEnterpriseInfoManage extends EntityService<MerchantEnterpriseInfoPO, MerchantEnterpriseInfoPO> {

    @Autowired
    private MerchantEnterpriseInfoMapper merchantEnterpriseInfoMapper;

    @Override
    protected BaseMapper<MerchantEnterpriseInfoPO> getMapper() {
        return merchantEnterpriseInfoMapper;
    }
}
