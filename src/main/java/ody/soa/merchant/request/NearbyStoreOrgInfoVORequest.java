/*
 * Carries candidate store ids plus a reference position as longitude and latitude strings.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class NearbyStoreOrgInfoVORequest {
    private List<Long> storeIds;
    private String longitude;
    private String latitude;
}
