/*
 * Counts the favorites matching the given input through StoreInfoMapper.countFavorite.
 */
package com.calvatro.user.business.manage;

import com.calvatro.ouser.center.model.dto.input.UFavoriteInputDTO;
import com.calvatro.user.business.dao.StoreInfoMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UFavoriteReadManage {

    @Autowired
    private StoreInfoMapper storeInfoMapper;

    public int queryFavoriteCntByParam(UFavoriteInputDTO inputDTO) {
        // The count comes straight from the mapper, with no defaults or filtering applied here.
        return storeInfoMapper.countFavorite(inputDTO);
    }
}
