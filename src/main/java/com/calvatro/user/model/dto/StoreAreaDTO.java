/*
 * Self-nesting store location node: children and tables hold further StoreAreaDTO nodes, and
 * parentId points upward.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class StoreAreaDTO {

    private Long id;
    private String code;
    private Long storeId;
    private Long parentId;
    private String name;
    private Integer locationType;
    private Integer status;
    private List<StoreAreaDTO> children;
    private List<StoreAreaDTO> tables;
}
