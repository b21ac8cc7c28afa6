/*
 * Lombok input holder of entityId, type and isDeleted, with generated accessors.
 */
package com.calvatro.ouser.center.model.dto.input;

import lombok.Data;

@Data
public class UFavoriteInputDTO {

    private Long entityId;
    private Integer type;
    private Integer isDeleted;
}
