/*
 * Holds one area's code, name and total, broken down into MerchantNumsVO sub-area counts.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.request.model.MerchantNumsVO;

import lombok.Data;

@Data
public class MerchantNumsByAreaResponse {
    private Long areaCode;
    private String areaName;
    private Integer totalNum;
    private List<MerchantNumsVO> subAreaList;
}
