/*
 * Store filter by status string, channel code and store id list, with longitude and latitude
 * strings as a reference position.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreOrgInfoInRequest {
    private String storeStatus;
    private String channelCode;
    private List<Long> storeIds;
    private String longitude;
    private String latitude;
}
