/*
 * Identifies a table by store id and table code, with an Integer status.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class TableDTO {

    private Long storeId;

    private String tableCode;
    private Integer status;
}
