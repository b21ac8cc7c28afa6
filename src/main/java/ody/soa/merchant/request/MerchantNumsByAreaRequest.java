/*
 * Picks an area by Integer level and Long area code.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantNumsByAreaRequest {
    private Integer level;
    private Long areaCode;
}
