package com.calvatro.user.business.manage;

import com.calvatro.ouser.center.model.dto.input.UFavoriteInputDTO;

import org.springframework.stereotype.Service;

@Service
public class UFavoriteReadManage {

    public int queryFavoriteCntByParam(UFavoriteInputDTO inputDTO) {
        throw new UnsupportedOperationException("issue 10");
    }
}
