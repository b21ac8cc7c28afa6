/*
 * A list of store ids plus one storeStatus shared by all of them.
 */
package com.calvatro.user.model.bo;

import java.util.List;

import lombok.Data;

@Data
public class UpdateStoreStatusBo {

    private List<Long> storeId;
    private Integer storeStatus;
}
