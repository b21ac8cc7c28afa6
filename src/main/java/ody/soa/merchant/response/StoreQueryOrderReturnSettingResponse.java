/*
 * Return setting of one org: an Integer allowReturn flag and a returnDays count, with this class
 * as its own SoaResponseBean type argument.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryOrderReturnSettingResponse implements SoaResponseBean<StoreQueryOrderReturnSettingResponse> {

    private Long id;
    private Long orgId;
    private Integer allowReturn;
    private Integer returnDays;
}
