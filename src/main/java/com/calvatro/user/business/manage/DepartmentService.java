package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.UDepartmentVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepartmentService extends EntityService<UDepartmentPO, UDepartmentVO> {

    @Autowired
    private DepartmentMapper departmentMapper;

    @Override
    protected BaseMapper<UDepartmentPO> getMapper() {
        return departmentMapper;
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void relDepartmentToOrgWithTx(UDepartmentVO departmentVO) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void updateNameByOrgName(Long orgId, String orgName) {
        throw new UnsupportedOperationException("issue 3");
    }

    public List<UDepartmentVO> list(Long userId) {
        throw new UnsupportedOperationException("issue 10");
    }
}
