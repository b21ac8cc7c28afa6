/*
 * Pairs a merchant's distribution details with those of its parent merchant.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantDistributionOutDTO {

    private MerchantDistributionDetailOutDTO merchanDistributionDetailOutDTO;
    private MerchantDistributionDetailOutDTO parentMerchanDistributionDetailOutDTO;
}
