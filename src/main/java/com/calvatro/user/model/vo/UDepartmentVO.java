/*
 * Department record tied to a named entity of some type within a company, with availability and
 * deletion flags and audit user ids.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class UDepartmentVO {

    private Long id;
    private Long entityId;
    private Integer entityType;
    private String entityName;
    private Long companyId;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
}
