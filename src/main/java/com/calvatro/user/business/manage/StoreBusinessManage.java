/*
 * Keeps a store's business-scope rows, one set per type. Saving replaces the whole set for that
 * type; querying lists the live rows.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.StoreBusinessMapper;
import com.calvatro.user.model.dto.StoreBusinessDTO;
import com.calvatro.user.model.po.StoreBusinessPO;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门店经营的类目 (type 1) 与品牌 (type 2)
 */
@Service
public class StoreBusinessManage {

    @Resource
    private StoreBusinessMapper storeBusinessMapper;

    /**
     * 以给出的列表替换门店该类型的经营范围
     */
    @Transactional(rollbackFor = Exception.class)
    public void addStoreBusinessWithTx(StoreBusinessDTO storeBusinessDTO) {
        if (storeBusinessDTO.getStoreId() == null || storeBusinessDTO.getType() == null) {
            throw OdyExceptionFactory.anyParameterNull("storeId", "type");
        }
        // Soft-deletes the store's current rows of this type first, so an empty or null list
        // leaves the store with none of this type.
        storeBusinessMapper.update(new UF().update("isDeleted", 1).eq("storeId", storeBusinessDTO.getStoreId())
                .eq("type", storeBusinessDTO.getType()).eq("isDeleted", 0));
        if (CollectionUtils.isEmpty(storeBusinessDTO.getBusinessList())) {
            return;
        }
        for (StoreBusinessPO po : storeBusinessDTO.getBusinessList()) {
            // Clearing the id makes each insert create a new row even when the caller passes ids
            // of old rows. Store, merchant and type are overwritten from the DTO, so every row
            // belongs to this store and type. This changes the caller's objects in place.
            po.setId(null);
            po.setStoreId(storeBusinessDTO.getStoreId());
            po.setMerchantId(storeBusinessDTO.getMerchantId());
            po.setType(storeBusinessDTO.getType());
        }
        storeBusinessMapper.batchAdd(new BatchInsertParam(storeBusinessDTO.getBusinessList()));
    }

    public Object queryStoreBusiness(StoreBusinessDTO storeBusinessDTO) {
        Q<StoreBusinessPO> q = new Q<StoreBusinessPO>().eq("storeId", storeBusinessDTO.getStoreId()).eq("isDeleted", 0).asc("id");
        // Without a type, rows of every type are returned, ordered by id.
        if (storeBusinessDTO.getType() != null) {
            q.eq("type", storeBusinessDTO.getType());
        }
        // Returns the mapper's PO list as it is, typed as Object.
        return storeBusinessMapper.list(q);
    }
}
