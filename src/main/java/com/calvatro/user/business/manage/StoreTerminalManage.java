/*
 * Passes POS detail lookups and authorization-status updates straight to PosMapper; the update
 * answers success as a boolean.
 */
package com.calvatro.user.business.manage;

import com.calvatro.user.business.dao.PosMapper;
import com.calvatro.user.model.dto.QueryPosDetailInDTO;
import com.calvatro.user.model.dto.QueryPosDetailOutDTO;
import com.calvatro.user.model.dto.UpdatePosAuthorizeStatusInDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门店 POS 信息及其授权 (操作) 状态
 */
@Service
public class StoreTerminalManage {

    @Resource
    private PosMapper posMapper;

    public QueryPosDetailOutDTO queryPosDetail(QueryPosDetailInDTO inDTO) {
        return posMapper.queryPosDetail(inDTO);
    }

    /**
     * @return 门店存在并已更新
     */
    public boolean updatePosAuthorizeStatus(UpdatePosAuthorizeStatusInDTO inDTO) {
        // True when the mapper reports at least one changed row, false when no row matched.
        return posMapper.updatePosAuthorizeStatus(inDTO) > 0;
    }
}
