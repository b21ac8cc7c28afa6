package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class TableDTO {

    private String tableCode;
    private Integer status;
}
