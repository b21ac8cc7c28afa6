package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.EquipmentDTO;
import com.calvatro.user.model.dto.StoreAreaDTO;
import com.calvatro.user.model.dto.StoreCameraInDTO;
import com.calvatro.user.model.dto.TableDTO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreAreaManage {

    public List<StoreAreaDTO> queryStoreLocation(StoreAreaDTO storeAreaDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    @Transactional(rollbackFor = Exception.class)
    public void deleteStoreLocationByIdsWithTx(List<Long> locationIds) {
        throw new UnsupportedOperationException("issue 11");
    }

    public void updateTableStatus(TableDTO tableDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    @Transactional(rollbackFor = Exception.class)
    public void addTerminalInfoWithTx(EquipmentDTO equipmentDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateTerminalnfoWithTx(EquipmentDTO equipmentDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    public List<EquipmentDTO> queryEquipments(EquipmentDTO equipmentDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    public void delEquipment(EquipmentDTO equipmentDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    public void checkCameraIsRepeat(StoreCameraInDTO storeCameraInDTO) {
        throw new UnsupportedOperationException("issue 11");
    }
}
