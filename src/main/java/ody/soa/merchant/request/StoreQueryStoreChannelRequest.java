/*
 * Holds a single third-party store code string as the lookup key.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreQueryStoreChannelRequest {
    private String thirdStoreCode;
}
