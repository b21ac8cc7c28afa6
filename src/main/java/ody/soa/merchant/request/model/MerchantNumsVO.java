/*
 * Holds a sub-area code and name with an Integer count.
 */
package ody.soa.merchant.request.model;

import lombok.Data;

@Data
public class MerchantNumsVO {
    private Long subAreaCode;
    private String subAreaName;
    private Integer subAreaNum;
}
