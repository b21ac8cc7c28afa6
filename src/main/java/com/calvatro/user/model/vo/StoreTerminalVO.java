/*
 * Groups the company, store and merchant ids that scope one store.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreTerminalVO {

    private Long companyId;
    private Long storeId;
    private Long merchantId;
}
