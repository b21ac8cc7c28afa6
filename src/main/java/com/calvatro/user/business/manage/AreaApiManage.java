/*
 * Looks up areas by keyword or by parent code; when no parent is given, it starts from the
 * national root node.
 */
package com.calvatro.user.business.manage;

import com.calvatro.user.business.dao.AreaMapper;
import com.calvatro.user.model.vo.AreaVo;
import com.calvatro.user.model.vo.StandardAreaVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AreaApiManage {

    /** 全国: 省级地区的父节点 */
    private static final Integer ROOT_CODE = 10000;

    @Resource
    private AreaMapper areaMapper;

    /**
     * 名称含关键字的地区
     */
    public List<AreaVo> search(String keyword) {
        return areaMapper.search(keyword);
    }

    /**
     * 父节点的下级地区, 未给父节点时为省级
     */
    public Object queryParentCodeDown(StandardAreaVo standardAreaVo) {
        Integer parentCode = standardAreaVo.getParentCode();
        // A request with no parentCode asks for the children of 10000, which gives the provincial
        // level.
        return areaMapper.listByParentCode(parentCode == null ? ROOT_CODE : parentCode);
    }
}
