/*
 * List row of a distribution organization: identity, owning merchant, availability, one contact
 * name and mobile number, and the data source both as dataSource and as dataSourceStr.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class DistributionOrgInfoVO {

    private Long id;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
    private Integer isAvailable;
    private String contactName;
    private String mobileNo;
    private String dataSource;
    private String dataSourceStr;
}
