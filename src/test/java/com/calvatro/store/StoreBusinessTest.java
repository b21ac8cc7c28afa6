/*
 * Drives the store business endpoints with postAs as user 1 and checks the JSON replies with
 * jsonPath. One test writes categories (type 1) and a brand (type 2) for a store. It shows that a
 * later write replaces only the list of its own type. The other test creates a merchant through
 * MerchantService, then checks the second-level categories granted to it and a paged brand list.
 */
package com.calvatro.store;

import com.calvatro.ServiceTest;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * What a store sells: its categories and brands, from those the product service grants the merchant.
 */
class StoreBusinessTest extends ServiceTest {

    @Test
    void storeCategoriesAndBrandsAreReplacedPerType() throws Exception {
        // merchantId is sent only on this first write, and the query below expects it back on the
        // first row.
        postAs(1, "/storeBusiness/addCategory", "{\"storeId\": 1100201, \"merchantId\": 1109201, \"type\": 1, \"businessList\":"
                + " [{\"businessId\": 1101, \"businessName\": \"感冒用药\"}, {\"businessId\": 1201, \"businessName\": \"家用器械\"}]}")
                .andExpect(jsonPath("$.code").value("0"));
        postAs(1, "/storeBrand/addCategory", "{\"storeId\": 1100201, \"type\": 2, \"businessList\": [{\"businessId\": 2001, \"businessName\": \"白云山\"}]}");
        postAs(1, "/storeBusiness/queryCategoryData", "{\"storeId\": 1100201, \"type\": 1}")
                .andExpect(jsonPath("$.data[*].businessName", contains("感冒用药", "家用器械")))
                .andExpect(jsonPath("$.data[0].merchantId").value(1109201));

        // This second type 1 write lists one entry, so it replaces both earlier categories and
        // leaves the type 2 brand in place.
        postAs(1, "/storeBusiness/addCategory", "{\"storeId\": 1100201, \"type\": 1, \"businessList\": [{\"businessId\": 1201, \"businessName\": \"家用器械\"}]}");
        // With no type given, the query returns both kinds: the brand and the single remaining
        // category.
        postAs(1, "/storeBrand/queryCategoryData", "{\"storeId\": 1100201}")
                .andExpect(jsonPath("$.data[*].businessName", contains("白云山", "家用器械")));
        // Without storeId the request is refused with a message that names the missing field.
        postAs(1, "/storeBusiness/addCategory", "{\"type\": 1}").andExpect(jsonPath("$.message", containsString("storeId")));
    }

    @Test
    void grantedSecondLevelCategoriesAndBrandPages() throws Exception {
        // The regex keeps the digits after "data": in the raw reply, which gives the new
        // merchant's id.
        String merchantId = soa("MerchantService", "addMerchant", "{\"thirdOrgCode\": \"T1109201\", \"orgName\": \"granted\","
                + " \"systemSource\": \"MHP\", \"thirdOrgType\": \"1\", \"businessStatus\": \"1\"}")
                .andReturn().getResponse().getContentAsString().replaceAll(".*\"data\":(\\d+).*", "$1");
        // The new merchant is granted two categories, while merchant 1109201 in the next call has
        // none.
        postAs(1, "/storeBusiness/getListGrantCategoryByParam", "{\"merchantId\": " + merchantId + "}")
                .andExpect(jsonPath("$.data[*].categoryCode", contains("cold", "home-device")));
        postAs(1, "/storeBusiness/getListGrantCategoryByParam", "{\"merchantId\": 1109201}").andExpect(jsonPath("$.data").isEmpty());
        // With three brands and two per page, page 2 holds a single item, while total still counts
        // all three.
        postAs(1, "/storeBrand/getBrandData", "{\"merchantId\": 1109201, \"currentPage\": 2, \"itemsPerPage\": 2}")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.listObj[*].name", contains("鱼跃")));
    }
}
