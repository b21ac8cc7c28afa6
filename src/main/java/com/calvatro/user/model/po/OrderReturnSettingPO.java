package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrderReturnSettingPO {

    private Long id;
}
