/*
 * Holds a list of order flag strings in the field orderFlag.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryStoreOrgInfoByOrderFlagRequest {
    private List<String> orderFlag;
}
