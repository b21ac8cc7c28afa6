/*
 * Map from a Long org id to a contact information string.
 */
package ody.soa.merchant.response;

import java.util.Map;

import lombok.Data;

@Data
public class MerchantQueryOrgInfoContactInformationResponse {
    private Map<Long, String> contactInformationByOrgId;
}
