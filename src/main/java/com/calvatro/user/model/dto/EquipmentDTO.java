/*
 * One store terminal: its id, store, location id and code, and the terminal's code, name and type.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class EquipmentDTO {

    private Long id;
    private Long storeId;
    private Long storeLocationId;
    private String locationCode;
    private String terminalCode;
    private String terminalName;
    private Integer terminalType;
}
