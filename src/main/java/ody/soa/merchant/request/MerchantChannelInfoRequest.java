/*
 * Carries the merchant ids whose channel info is wanted.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import java.util.List;

import lombok.Data;

@Data
public class MerchantChannelInfoRequest implements SoaRequestBean {

    private List<Long> merchantIds;
}
