/*
 * Store record for a page query: display and contact fields, business hours in string and
 * timestamp forms, two DistributionItemsOutDTO lists and a nested list of points.
 */
package ody.soa.merchant.response;

import com.calvatro.user.model.dto.DistributionItemsOutDTO;

import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgPageByParamsCacheResponse implements SoaResponseBean<StoreQueryStoreOrgPageByParamsCacheResponse> {
    private Long storeId;
    private String storeName;
    private String detailAddress;
    private String channelCodesStr;
    private String logoUrl;
    private Integer businessState;
    private String contactInformation;
    private Date deliveryTime;
    private String businessStartTime;
    private String businessEndTime;
    private String nowTimeStr;
    private Long businessEndTimestamp;
    private List<DistributionItemsOutDTO> businessItemsList;
    private List<DistributionItemsOutDTO> distributionItemsOutDTOList;
    /**
     * The outer list holds separate point sequences, and each Point2D.Double stores its
     * coordinates as double x and y.
     */
    private List<List<Point2D.Double>> pointList;
}
