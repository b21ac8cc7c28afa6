package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.QueryPosDetailInDTO;
import com.calvatro.user.model.dto.QueryPosDetailOutDTO;
import com.calvatro.user.model.dto.UpdatePosAuthorizeStatusInDTO;

import org.springframework.stereotype.Service;

@Service
public class StoreTerminalManage {

    public QueryPosDetailOutDTO queryPosDetail(QueryPosDetailInDTO inDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    public boolean updatePosAuthorizeStatus(UpdatePosAuthorizeStatusInDTO inDTO) {
        throw new UnsupportedOperationException("issue 11");
    }
}
