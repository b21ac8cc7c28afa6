/*
 * Carries a store id plus a Point2D.Double that holds the point as double x and y.
 */
package ody.soa.merchant.request;

import java.awt.geom.Point2D;

import lombok.Data;

@Data
public class StoreCheckPoiRequest {
    private Long storeId;
    private Point2D.Double point;
}
