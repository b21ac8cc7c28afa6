/*
 * Cash box of a store, with its code and name and a user's id and name.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MoneyBoxVO {

    private Long id;
    private Long storeId;
    private String boxCode;
    private String boxName;

    private Long userId;
    private String userName;
}
