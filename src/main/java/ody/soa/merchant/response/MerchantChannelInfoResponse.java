/*
 * Holds a merchant id, channel code and status string, and implements SoaResponseBean with this
 * class as its own type argument.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class MerchantChannelInfoResponse implements SoaResponseBean<MerchantChannelInfoResponse> {

    private Long merchantId;
    private String channelCode;
    private String status;
}
