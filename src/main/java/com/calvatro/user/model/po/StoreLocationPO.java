/*
 * Location inside a store, coded and typed, forming a tree through parentId.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreLocationPO {

    private Long id;
    private String code;
    private Long storeId;
    private Integer locationType;
    private Long parentId;
    private String name;
    private Integer status;
}
