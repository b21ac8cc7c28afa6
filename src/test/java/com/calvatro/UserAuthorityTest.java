/*
 * Grants merchant authority through UserWriteManage, then checks that both OuserFilterService and
 * the /api/queryOrgInfoPage route return only the merchants granted to the calling user.
 */
package com.calvatro;

import com.calvatro.user.business.manage.UserWriteManage;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.filter.manage.OuserFilterService;
import com.calvatro.user.model.dto.UserInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Arrays;
import java.util.Collections;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserAuthorityTest extends ServiceTest {

    @Autowired
    private UserWriteManage userWriteManage;

    @Autowired
    private OuserFilterService ouserFilterService;

    /**
     * Grants one merchant to one user as a MERCHANT-type entry through batchUpdateUserAuthWithTx.
     */
    private void grant(long userId, long merchantId) {
        UserInDTO grant = new UserInDTO();
        grant.setUserId(userId);
        grant.setEntityType(DepartmentTypeEnum.MERCHANT.getValue());
        grant.setNewList(Collections.singletonList(merchantId));
        userWriteManage.batchUpdateUserAuthWithTx(grant);
    }

    @Test
    void grantedMerchantIsSeenOnlyByItsUser() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_name, org_type, org_code) VALUES (72001, 'M', '1', 'M1'), (72002, 'N', '1', 'N1')");
        grant(7, 72001);
        grant(8, 72002);
        // Repeating user 7's grant must not add a second entry, because containsExactly below
        // fails on a duplicate 72001.
        grant(7, 72001);

        assertThat(ouserFilterService.getMerchantInfo(7L, true).getAuthMerchantList())
                .extracting(AuthMerchantDTO::getMerchantId).containsExactly(72001L);
        // Each user's page holds only the merchant granted to them, although both merchants exist.
        postAs(7, "/api/queryOrgInfoPage", "{\"orgInfoType\": 1}")
                .andExpect(jsonPath("$.data.listObj[*].id", contains(72001)));
        postAs(8, "/api/queryOrgInfoPage", "{\"orgInfoType\": 1}")
                .andExpect(jsonPath("$.data.listObj[*].id", contains(72002)));
        // User 9 has no grants and sees nothing, not every merchant.
        postAs(9, "/api/queryOrgInfoPage", "{\"orgInfoType\": 1}").andExpect(jsonPath("$.data.total").value(0));
    }
}
