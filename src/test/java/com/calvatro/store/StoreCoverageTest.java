/*
 * Checks store delivery areas. Polygons pushed through the signed open-platform endpoint replace
 * the coverage stored for a store. StoreService then answers coverage lists and point-in-polygon
 * checks from that stored coverage. A second test inserts stores directly and checks the
 * nearby-store queries by distance, channel, status and coverage. Of the two shared polygons, only
 * NEAR holds the buyer's point 101.1, 11.1.
 */
package com.calvatro.store;

import com.calvatro.ServiceTest;

import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.closeTo;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Delivery coverage pushed by the open platform, and stores near a buyer.
 */
class StoreCoverageTest extends ServiceTest {

    /**
     * A square from 101.0 to 101.2 in longitude and 11.0 to 11.2 in latitude. (101.1, 11.1) lies
     * inside it and (101.3, 11.1) lies outside.
     */
    private static final String NEAR = "[{\"lng\":101.0,\"lat\":11.0},{\"lng\":101.2,\"lat\":11.0},{\"lng\":101.2,\"lat\":11.2},{\"lng\":101.0,\"lat\":11.2}]";
    /**
     * A triangle between 102.0 and 102.2 that holds neither test point.
     */
    private static final String FAR = "[{\"lng\":102.0,\"lat\":12.0},{\"lng\":102.2,\"lat\":12.0},{\"lng\":102.2,\"lat\":12.2}]";

    /**
     * Posts the body as a form parameter. When sign is null, PopSignUtil computes the signature
     * over a PopSignRequest that carries the same body and the test key, so only "bad" fails.
     */
    private ResultActions push(String body, String sign) throws Exception {
        PopSignRequest request = new PopSignRequest();
        request.setBody(body);
        return mvc.perform(post("/open/shops/push/area").param("body", body)
                .param("sign", sign != null ? sign : PopSignUtil.getSign(request, "pop-secret")));
    }

    /**
     * x is the longitude and y the latitude, matching the lng/lat order of the polygons.
     */
    private ResultActions inPolygon(long storeId, double x, double y) throws Exception {
        return soa("StoreService", "inPolygon", "{\"storeId\": " + storeId + ", \"point\": {\"x\": " + x + ", \"y\": " + y + "}}");
    }

    /**
     * Inserts the three rows one store needs, all keyed by id. org_info gets type 2 in company
     * 2915, and store_org_info gets merchant 1109001 at latitude 11.1. org_channel gets one
     * channel row.
     */
    private void store(long id, double lng, int status, String channel, String delivery) {
        jdbc.update("INSERT INTO org_info (id, org_code, org_name, org_type, company_id) VALUES (?, ?, ?, '2', 2915)",
                id, "S" + id, "store " + id);
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id, store_status, delivery, longitude, latitude, company_id)"
                + " VALUES (?, ?, 1109001, ?, ?, ?, 11.1, 2915)", id, id, status, delivery, lng);
        jdbc.update("INSERT INTO org_channel (id, org_id, channel_code) VALUES (?, ?, ?)", id, id, channel);
    }

    @Test
    void pushedCoverageDecidesWhetherAPointIsInside() throws Exception {
        // A bare store_org_info row is enough here for the push and the coverage queries to
        // succeed.
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (1100011, 1100011, 1109011)");
        String body = "{\"storeId\": 1100011, \"areas\": [" + FAR + ", " + NEAR + "]}";
        // A wrong signature gives success false together with the message that is checked.
        push(body, "bad").andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.message").value("签名不通过"));
        push(body, null).andExpect(jsonPath("$.success").value(true));

        // The areas come back in pushed order, FAR then NEAR, each with its polygon as poi text.
        soa("StoreService", "queryStoreCoveragePoiInfoListByStoreIds", "{\"storeIds\": [1100011]}")
                .andExpect(jsonPath("$.data[*].poi", contains(containsString("102.2"), containsString("101.2"))));
        // The list by merchant has one entry per polygon, so the store appears twice.
        soa("StoreService", "queryStoreCoveragePoiInfoList", "{\"merchantId\": 1109011}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1100011, 1100011)));
        inPolygon(1100011, 101.1, 11.1).andExpect(jsonPath("$.data.inPoi").value(true));
        inPolygon(1100011, 101.3, 11.1).andExpect(jsonPath("$.data.inPoi").value(false));

        // A push with FAR alone replaces the earlier set: the inside point is now outside, and a
        // single area remains.
        push("{\"storeId\": 1100011, \"areas\": [" + FAR + "]}", null).andExpect(jsonPath("$.success").value(true));
        inPolygon(1100011, 101.1, 11.1).andExpect(jsonPath("$.data.inPoi").value(false));
        soa("StoreService", "queryStoreCoveragePoiInfoListByStoreIds", "{\"storeIds\": [1100011]}")
                .andExpect(jsonPath("$.data.length()").value(1));
        // Without storeId the push fails with a message that names the missing field.
        push("{\"areas\": [" + NEAR + "]}", null).andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message", containsString("storeId")));
    }

    @Test
    void nearbyStoresByDistanceChannelStatusAndCoverage() throws Exception {
        // Seen from the buyer at 101.1, 11.1 on the same latitude, distance grows with longitude:
        // 1100005, 1100004, 1100001, 1100003, 1100002. 1100004 is closed (status 0), and 1100005
        // is in another channel.
        store(1100001, 101.11, 1, "911011", "30");
        store(1100002, 101.15, 1, "911011", null);
        store(1100003, 101.12, 1, "911011", null);
        store(1100004, 101.105, 0, "911011", null);
        store(1100005, 101.101, 1, "110001", null);
        // 1100001 and 1100002 each have NEAR among their areas, so they cover the buyer. 1100003
        // has only FAR, and 1100004 and 1100005 have no areas.
        jdbc.update("INSERT INTO org_coverage_point (org_id, poi) VALUES (1100001, ?), (1100001, ?), (1100002, ?), (1100003, ?)", FAR, NEAR, NEAR, FAR);
        jdbc.update("UPDATE store_org_info SET business_state = 1 WHERE org_id = 1100001");
        String buyer = "\"longitude\": \"101.1\", \"latitude\": \"11.1\"";

        // Closed 1100004 and off-channel 1100005 drop out, and the rest are ordered nearest first.
        // 0.01° of longitude at latitude 11.1 is 1.113 × cos 11.1° ≈ 1.092, which matches the
        // expected 1.091 in kilometres.
        soa("StoreService", "listNearbyStoreOrgInfo", "{\"channelCode\": \"911011\", " + buyer + "}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1100001, 1100003, 1100002)))
                .andExpect(jsonPath("$.data[0].distance", closeTo(1.091, 0.002)));
        // The ids are given explicitly, so all three come back nearest first, including the closed
        // and the off-channel store.
        soa("StoreService", "listNearbyStoreId", "{\"storeIds\": [1100001, 1100004, 1100005], " + buyer + "}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1100005, 1100004, 1100001)));

        // With a buyer position, only stores whose areas hold the buyer count. total is therefore
        // 2, and 1100003 (FAR only) is left out. The first entry carries 1100001's delivery "30"
        // and business_state 1.
        soa("StoreService", "listStoreOrgInfoPOI", "{\"channelCode\": \"911011\", \"currentPage\": 1, \"itemsPerPage\": 10, " + buyer + "}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1100001, 1100002)))
                .andExpect(jsonPath("$.data.listObj[0].businessState").value(1))
                .andExpect(jsonPath("$.data.listObj[0].deliveryTime").value("30分钟"))
                .andExpect(jsonPath("$.data.listObj[0].deliveryInfo").value("配送费5元，满39.9元免配送费"));
        // Page 2 with one item per page returns the second covered store, while total still counts
        // both.
        soa("StoreService", "listStoreOrgInfoPOI", "{\"channelCode\": \"911011\", \"currentPage\": 2, \"itemsPerPage\": 1, " + buyer + "}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1100002)));
        // currentPage 0 with no itemsPerPage still returns both covered stores.
        soa("StoreService", "listStoreOrgInfoPOI", "{\"channelCode\": \"911011\", \"currentPage\": 0, " + buyer + "}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1100001, 1100002)));
        // Without a buyer position, all three open stores in the channel come back, 1100003 among
        // them.
        soa("StoreService", "listStoreOrgInfoPOI", "{\"channelCode\": \"911011\"}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1100001, 1100002, 1100003)));
    }
}
