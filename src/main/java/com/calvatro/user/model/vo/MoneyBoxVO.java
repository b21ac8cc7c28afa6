package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MoneyBoxVO {

    private Long userId;
    private String userName;
}
