/*
 * One store row, and the element type of the store export. It covers identity and status, names
 * and addresses with second-language variants, channel codes, logo, contact and delivery details,
 * business state and hours, and weekly schedules. pointList holds nested lists of Point2D.Double
 * points, one inner list per shape.
 */
package com.calvatro.user.model.dto;

import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StoreOrgInfoOutDTO {

    private Long storeId;
    private String storeCode;
    private Integer storeStatus;
    private Long merchantId;
    private String storeName;
    private String storeNameLan2;
    private String detailAddress;
    private String detailAddressLan2;
    private String channelCode;
    private String channelCodesStr;
    private String logoUrl;
    private String contactInformation;
    private String csTekGroupId;
    private String delivery;
    private Date deliveryTime;
    private Integer favoriteNum;
    private Integer businessState;
    private String businessStartTime;
    private String businessEndTime;
    private Long businessEndTimestamp;
    private Long nowTime;
    private String nowTimeStr;
    private List<DistributionItemsOutDTO> businessItemsList;
    private List<DistributionItemsOutDTO> distributionItemsOutDTOList;
    private List<List<Point2D.Double>> pointList;
}
