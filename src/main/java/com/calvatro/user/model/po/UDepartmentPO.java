/*
 * Node of the department tree: parentId links it to the parent node, and entityId, entityType and
 * entityName describe the entity that the node stands for.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class UDepartmentPO {

    private Long id;
    private Long parentId;
    private String code;
    private Long entityId;
    private Integer entityType;
    private String entityName;
    private Long companyId;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
}
