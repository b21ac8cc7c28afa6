/*
 * Manages store locations (areas and tables) and in-store equipment, using soft deletes
 * throughout. queryStoreLocation loads the live locations in one query and builds the tree in
 * memory. Table rows are recognised by a locationType equal to TABLE. Writes go through UF
 * conditions that set isDeleted, status or updateTime.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.StoreEquipmentMapper;
import com.calvatro.user.business.dao.StoreLocationMapper;
import com.calvatro.user.model.dto.EquipmentDTO;
import com.calvatro.user.model.dto.StoreAreaDTO;
import com.calvatro.user.model.dto.StoreCameraInDTO;
import com.calvatro.user.model.dto.TableDTO;
import com.calvatro.user.model.po.StoreEquipmentPO;
import com.calvatro.user.model.po.StoreLocationPO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门店区域、桌台 (store_location) 及店内设备 (store_equipment)
 */
@Service
public class StoreAreaManage {

    /** 位置类型: 桌台 */
    private static final Integer TABLE = 3;

    @Resource
    private StoreLocationMapper storeLocationMapper;

    @Resource
    private StoreEquipmentMapper storeEquipmentMapper;

    /**
     * 门店区域树: 给了编码时为该编码的位置, 否则为门店的顶层位置; 下级区域在 children, 桌台在 tables
     */
    public List<StoreAreaDTO> queryStoreLocation(StoreAreaDTO storeAreaDTO) {
        Q<StoreLocationPO> q = new Q<StoreLocationPO>().eq("isDeleted", 0).asc("id");
        // Without a storeId, the live locations of every store are loaded.
        if (storeAreaDTO.getStoreId() != null) {
            q.eq("storeId", storeAreaDTO.getStoreId());
        }
        List<StoreAreaDTO> all = BeanUtils.copyList(storeLocationMapper.list(q), StoreAreaDTO.class);
        Map<Long, StoreAreaDTO> byId = all.stream().collect(Collectors.toMap(StoreAreaDTO::getId, Function.identity()));
        // Every node gets empty lists before any linking. This is needed because a parent may come
        // after its child in id order, and it means leaves return empty lists rather than null.
        all.forEach(node -> {
            node.setChildren(new ArrayList<>());
            node.setTables(new ArrayList<>());
        });
        List<StoreAreaDTO> result = new ArrayList<>();
        for (StoreAreaDTO node : all) {
            // A node whose parent is not among the loaded rows, whether its parentId is null or
            // the parent is deleted, counts as top level.
            StoreAreaDTO parent = node.getParentId() == null ? null : byId.get(node.getParentId());
            if (parent != null) {
                (TABLE.equals(node.getLocationType()) ? parent.getTables() : parent.getChildren()).add(node);
            }
            // With a code, the matching nodes are returned; without one, the top-level nodes are.
            // Since nodes are shared objects, children linked later in the loop still appear under
            // them. Example: area A with no parent and table T under A gives [A], with A.tables =
            // [T].
            if (StringUtils.isNotEmpty(storeAreaDTO.getCode()) ? storeAreaDTO.getCode().equals(node.getCode()) : parent == null) {
                result.add(node);
            }
        }
        return result;
    }

    @Transactional(rollbackFor = Exception.class)
    public void deleteStoreLocationByIdsWithTx(List<Long> locationIds) {
        // Only the listed ids are soft-deleted; their child locations keep their isDeleted value.
        storeLocationMapper.update(new UF().update("isDeleted", 1).in("id", locationIds));
    }

    public void updateTableStatus(TableDTO tableDTO) {
        // Matching is by table code among live TABLE rows; without a storeId, tables with this
        // code in every store are updated.
        UF uf = new UF().update("status", tableDTO.getStatus()).eq("code", tableDTO.getTableCode())
                .eq("locationType", TABLE).eq("isDeleted", 0);
        if (tableDTO.getStoreId() != null) {
            uf.eq("storeId", tableDTO.getStoreId());
        }
        storeLocationMapper.update(uf);
    }

    @Transactional(rollbackFor = Exception.class)
    public void addTerminalInfoWithTx(EquipmentDTO equipmentDTO) {
        storeEquipmentMapper.add(new InsertParam(BeanUtils.copyProperties(equipmentDTO, StoreEquipmentPO.class)));
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateTerminalInfoWithTx(EquipmentDTO equipmentDTO) {
        // The update is conditioned on the DTO's id and stamps updateTime with the current time.
        UF uf = new UF().update("updateTime", new Date()).eq("id", equipmentDTO.getId());
        uf.setEntity(BeanUtils.copyProperties(equipmentDTO, StoreEquipmentPO.class));
        storeEquipmentMapper.update(uf);
    }

    public List<EquipmentDTO> queryEquipments(EquipmentDTO equipmentDTO) {
        // Each filter is added only when its value is non-null, so an empty DTO lists all live
        // equipment ordered by id.
        Q<StoreEquipmentPO> q = new Q<StoreEquipmentPO>().eq("isDeleted", 0).asc("id");
        if (equipmentDTO.getStoreId() != null) {
            q.eq("storeId", equipmentDTO.getStoreId());
        }
        if (equipmentDTO.getStoreLocationId() != null) {
            q.eq("storeLocationId", equipmentDTO.getStoreLocationId());
        }
        if (equipmentDTO.getLocationCode() != null) {
            q.eq("locationCode", equipmentDTO.getLocationCode());
        }
        return BeanUtils.copyList(storeEquipmentMapper.list(q), EquipmentDTO.class);
    }

    public void delEquipment(EquipmentDTO equipmentDTO) {
        // Soft-deletes by id with no prior check that the row exists.
        storeEquipmentMapper.update(new UF().update("isDeleted", 1).eq("id", equipmentDTO.getId()));
    }

    /**
     * 设备编码已绑定 (未删除) 时报错
     */
    public void checkCameraIsRepeat(StoreCameraInDTO storeCameraInDTO) {
        // Only live rows count, so a terminal whose binding was deleted can be bound again.
        Integer count = storeEquipmentMapper.count(new Q<StoreEquipmentPO>()
                .eq("terminalCode", storeCameraInDTO.getTerminalCode()).eq("isDeleted", 0));
        // A null count is treated the same as zero.
        if (count != null && count > 0) {
            throw OdyExceptionFactory.businessException("150000", "该设备已被绑定");
        }
    }
}
