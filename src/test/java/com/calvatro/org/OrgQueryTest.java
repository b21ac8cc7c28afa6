/*
 * Tests org listing and detail reads, and certificate expiry warnings and lists. Orgs are built
 * with create or seeded by SQL with fixed ids, and responses are read with JSONPath filters so
 * other rows in the database do not affect the assertions. The warning count is taken before
 * seeding, so only the change is checked.
 */
package com.calvatro.org;

import com.jayway.jsonpath.DocumentContext;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

class OrgQueryTest extends OrgTestBase {

    @Test
    void listsAndReadsOrgs() throws Exception {
        long p = create(4, "Parent", null, "L-321");
        long c = create(5, "Area", p, "L-322");
        // The parent's department node; the row added next puts a merchant under it, which counts
        // as merchantCount 1, while child c gives orgCount 1.
        Object dept = one("SELECT id FROM u_department WHERE entity_id = ?", p);
        jdbc.update("INSERT INTO u_department (id, parent_id, entity_type, entity_id) VALUES (302001, ?, 1, 302001)", dept);

        DocumentContext page = org("getListOrgInfo", "{'orgType':4}");
        // The filter selects p's entry and projects four fields, producing a list of one map.
        assertThat(page.read("$.data.listObj[?(@.orgId == " + p + ")]['orgName','level','orgCount','merchantCount']", List.class))
                .containsExactly(Map.of("orgName", "Parent", "level", 1, "orgCount", 1, "merchantCount", 1));
        assertThat(org("getExportListOrgInfo", "{'orgType':5}").read("$.data[*].orgId", List.class)).contains(c).doesNotContain(p);
        // A 500-item page makes sure that c appears on the first page despite other orgs.
        assertThat(org("getListOrgInfo", "{'orgType':5,'itemsPerPage':500}").read("$.data.listObj[*].orgId", List.class)).contains(c).doesNotContain(p);

        DocumentContext detail = org("getDetailById", "{'orgId':" + p + "}");
        assertThat(detail.read("$.data.contacts[0].name", String.class)).isEqualTo("Li");
        // The detail carries a signed file URL with an Expires parameter, not a bare path.
        assertThat(detail.read("$.data.certificates[0].completeFileUrl", String.class)).contains("/c/L-321.pdf?Expires=");
        // An unknown id reports its error in errorMessage.
        assertThat(org("getDetailById", "{'orgId':309998}").read("$.errorMessage", String.class)).isEqualTo("根据组织架构ID未查询到有效组织");

        assertThat(org("queryOrgInfoByCondition", "{'orgIds':[" + p + "," + c + "]}").read("$.data[*].orgName", List.class))
                .containsExactlyInAnyOrder("Parent", "Area");
        assertThat(org("queryOrgAddress", "{'orgId':" + p + "}").read("$.data[*].detailAddress", List.class)).containsExactly("Road 1");
        assertThat(post("/orgInfo/getOrgById", "{'id':" + p + "}").read("$.data.orgName", String.class)).isEqualTo("Parent");
    }

    @Test
    void warnsOfAndListsCertificates() throws Exception {
        String warn = "{'warnDays':30}";
        // A baseline count, since existing data may already hold certificates that are close to
        // expiry.
        int before = org("queryOrgCertificateWarn", warn).read("$.data");
        jdbc.update("INSERT INTO org_info (id, org_type) VALUES (302011, '4'), (302012, '4'), (302021, '1'), (302022, '2')");
        jdbc.update("INSERT INTO enterprise_org_info (id, org_id, level) VALUES (302011, 302011, 1)");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (302022, 302022, 302021)");
        // W1 and W2 expire within 30 days for org 302011, W3 expires in 100 days for 302012, and
        // the M certificates have no end date.
        jdbc.update("INSERT INTO org_certificate (id, org_id, certificate_type, certificate_no, period_end) VALUES"
                + " (302011, 302011, '2', 'W1', NOW() + 10), (302012, 302011, '1', 'W2', NOW() + 20), (302013, 302012, '2', 'W3', NOW() + 100),"
                + " (302021, 302021, '1', 'M1', NULL), (302022, 302021, '4', 'M4', NULL), (302023, 302021, '2', 'M2', NULL), (302024, 302021, '3', 'M3', NULL)");

        // Two certificates fall in the window but the count rises by one, because both belong to
        // 302011: it counts orgs, not certificates.
        assertThat(org("queryOrgCertificateWarn", warn).read("$.data", Integer.class)).isEqualTo(before + 1);
        // With no warnDays, the call fails with its own code.
        assertThat(org("queryOrgCertificateWarn", "{}").read("$.code", String.class)).isEqualTo("105028");
        // Names come from the type: type "2" W1, type "1" W2, then type "2" W3.
        assertThat(org("queryOrgCertificateList", "{'orgIds':[302011,302012]}").read("$.data[*].certificateName", List.class))
                .containsExactly("营业执照", "药品经营许可证", "营业执照");
        DocumentContext warnings = org("queryOrgCertificateWarningList", "{'warnDays':30,'itemsPerPage':500}");
        // W3 is outside the 30-day window, so only W1 and W2 are listed for these orgs.
        assertThat(warnings.read("$.data.listObj[?(@.orgId in [302011, 302012])].certificateNo", List.class)).containsExactly("W1", "W2");
        // Page 2 of size 1 still holds an item, so at least two warnings exist.
        assertThat(org("queryOrgCertificateWarningList", "{'warnDays':30,'currentPage':2,'itemsPerPage':1}").read("$.data.listObj.length()", Integer.class))
                .isEqualTo(1);

        // The type list leaves out type "3", so M3 is not returned.
        assertThat(call("MerchantService", "qureyMerchantOrgCertificateById", "{'merchantId':302021,'certificateTypeList':['1','2','4']}")
                .read("$.data[*].certificateName", List.class)).containsExactly("营业执照", "药品经营许可证", "医疗器械经营许可证");
        assertThat(post("/queryEnterpriseCertificateByOrgId", "302011").read("$.data.certificates[*].certificateNo", List.class)).containsExactly("W1", "W2");
        String byOrg = "/orgCertificate/queryOrgCertificateByOrgId";
        // Shop 302022 has no certificates of its own; the result is merchant 302021's, in
        // insertion order.
        assertThat(post(byOrg, "{'orgId':302022}").read("$.data.listObj[*].certificateNo", List.class)).containsExactly("M1", "M4", "M2", "M3");
        assertThat(post(byOrg, "{'orgId':309997}").read("$.message", String.class)).isEqualTo("组织ID不存在");
    }
}
