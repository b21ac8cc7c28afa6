/*
 * Provides store POS endpoints for terminal details, cash boxes, store areas and tables, and
 * equipment. Most methods check the request, pass it to StoreTerminalManage, StoreAreaManage or
 * QueryMoneyBoxManage, and wrap the result in BasicResult. Area deletion first loads the area tree
 * for a code and store. It then walks that tree with getLocationId, collecting area, child-area
 * and table ids, and deletes them all in one call. Calls that check parameters throw through
 * OdyExceptionFactory instead of returning a failed BasicResult.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.user.business.manage.QueryMoneyBoxManage;
import com.calvatro.user.business.manage.StoreAreaManage;
import com.calvatro.user.business.manage.StoreTerminalManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.EquipmentDTO;
import com.calvatro.user.model.dto.QueryPosDetailInDTO;
import com.calvatro.user.model.dto.QueryPosDetailOutDTO;
import com.calvatro.user.model.dto.StoreAreaDTO;
import com.calvatro.user.model.dto.StoreCameraInDTO;
import com.calvatro.user.model.dto.TableDTO;
import com.calvatro.user.model.dto.UpdatePosAuthorizeStatusInDTO;
import com.calvatro.user.model.po.StoreLocationPO;
import com.calvatro.user.model.vo.MoneyBoxVO;
import com.calvatro.user.model.vo.StoreTerminalVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description POS接口
 */
@RestController
@Api(value = "PosAction", tags = "Pos相关接口文档")
public class PosAction {

    @Autowired
    private StoreTerminalManage storeTerminalManage;

    @Autowired
    private StoreAreaManage storeAreaManage;

    @Autowired
    private QueryMoneyBoxManage queryMoneyBoxManage;

    @ApiOperation(value = "查询Pos信息")
    @PostMapping(value = "/storeCalendarAction/queryPosDetail")
    public Object queryPosDetail(@RequestBody QueryPosDetailInDTO queryPosDetailInDTO) {


        // The company id always comes from DomainContainer, overriding any value the client sent.
        queryPosDetailInDTO.setCompanyId(DomainContainer.getCompanyId());

        QueryPosDetailOutDTO queryPosDetailOutDTO = storeTerminalManage.queryPosDetail(queryPosDetailInDTO);

        return BasicResult.success(queryPosDetailOutDTO);
    }

    @ApiOperation(value = "更新店铺操作状态")
    @PostMapping(value = "/storeCalendarAction/updatePosAuthorizeStatus")
    public Object updatePosAuthorizeStatus(@RequestBody  UpdatePosAuthorizeStatusInDTO updatePosAuthorizeStatusInDTO){

        // As in queryPosDetail, the company id from the request body is replaced by the one from
        // DomainContainer.
        updatePosAuthorizeStatusInDTO.setCompanyId(DomainContainer.getCompanyId());

        boolean isSuccess = storeTerminalManage.updatePosAuthorizeStatus(updatePosAuthorizeStatusInDTO);

        return BasicResult.success(isSuccess);
    }

    @ApiOperation(value = "查询钱柜列表")
    @PostMapping(value = "/api/store/pos/queryMoneyBoxList")
    public Object queryMoneyBoxList(@RequestBody  StoreTerminalVO storeTerminalVO){

        // Only the store id of the posted terminal is used to look up the cash boxes.
        List<MoneyBoxVO> list = queryMoneyBoxManage.queryMoneyBox(storeTerminalVO.getStoreId());
        List<MoneyBoxVO> moneyBoxList = new ArrayList<>();

        // Each row costs one queryNameById call, so the number of lookups grows with the row
        // count; rows keep their original order and gain the resolved user name.
        for (MoneyBoxVO moneyBoxVO : list) {
            String name = queryMoneyBoxManage.queryNameById(moneyBoxVO.getUserId());
            moneyBoxVO.setUserName(name);
            moneyBoxList.add(moneyBoxVO);
        }

    return BasicResult.success(moneyBoxList);
    }


    @ApiOperation(value = "查询门店区域")
    @PostMapping(value = {"/storeCalendarAction/queryStoreLocation", "/api/store/pos/queryStoreLocation"})
    public Object queryStoreLocation(@RequestBody  StoreAreaDTO storeAreaDTO){

        List<StoreAreaDTO> result = storeAreaManage.queryStoreLocation(storeAreaDTO);

        return BasicResult.success(result);
    }

    @ApiOperation(value = "查询门店区域")
    @PostMapping(value = "/storeCalendarAction/delStoreArea")
    public Object delStoreArea(@RequestBody  StoreLocationPO storeLocation){

        // 先查询下面所有结构与桌台信息
        StoreAreaDTO storeAreaDTO = new StoreAreaDTO();
        // Only code and storeId are copied into the query, so the delete covers exactly the tree
        // returned for that code in that store.
        storeAreaDTO.setCode(storeLocation.getCode());
        storeAreaDTO.setStoreId(storeLocation.getStoreId());
        List<StoreAreaDTO> storeAreaList = storeAreaManage.queryStoreLocation(storeAreaDTO);

        // The request's location type only decides whether each visited area's own id is
        // collected; child and table ids are collected for any type.
        Integer locationType = storeLocation.getLocationType();
        List<Long> locationIds = new ArrayList<>();
        for (StoreAreaDTO areaDTO : storeAreaList) {
            // The top-level areas themselves go through getLocationId too, so their ids are
            // collected only when the type is 2.
            getLocationId(areaDTO,locationIds,locationType);
        }

        // An empty tree means no ids, and then the delete call is skipped entirely.
        if (!locationIds.isEmpty()){
            storeAreaManage.deleteStoreLocationByIdsWithTx(locationIds);
        }

        return BasicResult.success();
    }

    /**
     * 递归收集区域、子区域及桌台的id
     * @param storeAreaDTO 区域
     * @param locationIds 收集到的id列表
     * @param locationType 位置类型
     */
    private void getLocationId(StoreAreaDTO storeAreaDTO,List<Long> locationIds,Integer locationType) {
        //类型为2时，当前区域id也加入列表
        if (Objects.equals(locationType, 2)){
            // Objects.equals compares without unboxing, so a null type is treated as "not 2"
            // rather than throwing.
            locationIds.add(storeAreaDTO.getId());
        }
        //如果有子区域，遍历把子区域id放入区域id列表
        if (storeAreaDTO.getChildren() != null){
            // Each child's id is added here and the recursion then descends into it; for example,
            // with type 1, an area whose child has id 2 and holds a table with id 3 yields [2, 3].
            for (StoreAreaDTO child : storeAreaDTO.getChildren()) {
                locationIds.add(child.getId());
                getLocationId(child,locationIds, locationType);
            }
        }
        //如果有桌台，找出来放入id列表
        if (storeAreaDTO.getTables() != null){
            // Tables are collected only from their own area's list and are not recursed into.
            for (StoreAreaDTO table : storeAreaDTO.getTables()) {
                locationIds.add(table.getId());
            }
        }
    }

    @ApiOperation(value = "更新桌台状态")
    @PostMapping(value = {"/storeCalendarAction/updateTableStatus", "/api/store/pos/updateTableStatus"})
    public Object updateTableStatus(@RequestBody  TableDTO tableDTO) {
        // The body, status and tableCode must all be present; if any is null, the request fails
        // before anything is updated.
        if (null == tableDTO || null == tableDTO.getStatus() || null == tableDTO.getTableCode()) {
            throw OdyExceptionFactory.anyParameterNull("status", "tableCode");
        }

        storeAreaManage.updateTableStatus(tableDTO);

        return BasicResult.success();
    }

    @ApiOperation(value = "新增设备")
    @PostMapping(value = {"/storeCalendarAction/saveEquipment", "/api/store/pos/saveEquipment"})
    public Object saveEquipment(@RequestBody  List<EquipmentDTO> equipmentList) {

        for (EquipmentDTO equipmentDTO : equipmentList) {

            // Entries are handled one by one in list order: a null id means a new terminal is
            // added, otherwise the existing one is updated.
            if (null == equipmentDTO.getId()) {
                storeAreaManage.addTerminalInfoWithTx(equipmentDTO);
            } else {
                storeAreaManage.updateTerminalInfoWithTx(equipmentDTO);
            }

        }

        return BasicResult.success();
    }

    @ApiOperation(value = "查询设备")
    @PostMapping(value = "/storeCalendarAction/queryEquipments")
    public Object queryEquipments(@RequestBody  EquipmentDTO equipmentDTO) {
        // At least one of storeId, storeLocationId or locationCode must be set; the request fails
        // only when all three are null.
        if (equipmentDTO.getStoreId() == null && equipmentDTO.getStoreLocationId() == null && equipmentDTO.getLocationCode() == null) {
            throw OdyExceptionFactory.anyParameterNull("storeId", "storeLocationId", "LocationCode");
        }

        List<EquipmentDTO> result = storeAreaManage.queryEquipments(equipmentDTO);

        return BasicResult.success(result);
    }

    @ApiOperation(value = "删除设备")
    @PostMapping(value = "/storeCalendarAction/delEquipment")
    public Object delEquipment(@RequestBody  EquipmentDTO equipmentDTO) {
        // Deletion needs the equipment id; a missing body or id throws before the manager is
        // called.
        if (null == equipmentDTO || null == equipmentDTO.getId()) {
            throw OdyExceptionFactory.allParameterNull("id");
        }

        storeAreaManage.delEquipment(equipmentDTO);

        return BasicResult.success();
    }

    @ApiOperation(value = "设备重复性检测")
    @PostMapping(value = "/storeCalendarAction/checkRepeatEquipment")
    public Object checkRepeatEquipment(@RequestBody EquipmentDTO equipmentDTO) {
        // Commons-lang isEmpty treats null and "" as empty, but a code made only of spaces passes
        // this check.
        if (null == equipmentDTO || StringUtils.isEmpty(equipmentDTO.getTerminalCode())) {
            throw OdyExceptionFactory.allParameterNull("terminalCode");
        }
        // Only the terminal code is carried into the check; no other equipment field takes part.
        StoreCameraInDTO storeCameraInDTO = new StoreCameraInDTO();
        storeCameraInDTO.setTerminalCode(equipmentDTO.getTerminalCode());
        // Any value returned by the check is not used, so success is returned whenever the call
        // completes without throwing.
        storeAreaManage.checkCameraIsRepeat(storeCameraInDTO);
        return BasicResult.success();
    }
}
