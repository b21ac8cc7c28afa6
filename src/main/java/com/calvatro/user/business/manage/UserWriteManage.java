/*
 * Adds user authorizations for entities of one type, writing only ids the user does not already
 * hold.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.user.business.dao.UserAuthMapper;
import com.calvatro.user.model.dto.UserInDTO;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserWriteManage {

    @Autowired
    private UserAuthMapper userAuthMapper;

    /**
     * Grants the user the entities in newList (of the given entityType); ids already granted are kept as they are.
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void batchUpdateUserAuthWithTx(UserInDTO dto) {
        // A missing user, entity type or list leaves nothing to grant, so the call returns without
        // writing.
        if (dto.getUserId() == null || dto.getEntityType() == null || dto.getNewList() == null) {
            return;
        }
        // Ids already held go into a set, and add returns false for them and for repeats in
        // newList, so each new id is inserted once and nothing is removed. For example, held {1,
        // 2} with newList [2, 3, 3, null] inserts only 3.
        Set<Long> granted = new HashSet<>(userAuthMapper.listEntityIds(dto.getUserId(), dto.getEntityType()));
        for (Long entityId : dto.getNewList()) {
            if (entityId != null && granted.add(entityId)) {
                userAuthMapper.add(dto.getUserId(), dto.getEntityType(), entityId, SystemContext.getCompanyId());
            }
        }
    }
}
