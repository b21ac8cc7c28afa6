/*
 * Terminal device of a store, placed at a store location by id and code, with its own code, name
 * and type.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreEquipmentPO {

    private Long id;
    private Long storeId;
    private Long storeLocationId;
    private String locationCode;
    private String terminalCode;
    private String terminalName;
    private Integer terminalType;
}
