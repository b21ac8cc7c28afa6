/*
 * Tests binding enterprises under enterprises and merchants under enterprises, how levels follow
 * when a subtree moves, and edits to a merchant's certificates and enterprise info. bind picks the
 * list field from the method name and returns the raw response JSON. Tests then search that text
 * for the success marker "data":1 or for an error message. Department rows are read back with one
 * to see where a bound merchant's node sits.
 */
package com.calvatro.org;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

class EnterpriseTest extends OrgTestBase {

    static final String CERT = "/merchantOrgCertificate/";

    String bind(String method, long enterpriseId, Object id) throws Exception {
        // For example, bindMerchant and unBindMerchant send merchantIdList, while bindEnterprise
        // and unBindEnterprise send enterpriseIdList.
        String list = method.endsWith("Merchant") ? "merchantIdList" : "enterpriseIdList";
        // id is pasted into the brackets as it is, so "" yields an empty list, which the call at
        // 335 relies on.
        return org(method, "{'enterpriseId':" + enterpriseId + ",'" + list + "':[" + id + "]}").jsonString();
    }

    @Test
    void bindsAndUnbindsEnterprisesAndMerchants() throws Exception {
        long x = create(4, "X", null, "L-331");
        long y = create(4, "Y", null, "L-332");
        // A merchant department node whose id and entity_id are both 303001, starting under root
        // 1.
        jdbc.update("INSERT INTO u_department (id, parent_id, entity_type, entity_id) VALUES (303001, 1, 1, 303001)");
        String merchantDept = "SELECT parent_id FROM u_department WHERE id = 303001";
        String bound = "\"data\":1";

        assertThat(bind("bindEnterprise", x, y)).contains(bound);
        assertThat(bind("bindMerchant", x, 303001)).contains(bound);
        // After the bind, y has x as its parent and level 2.
        assertThat(post("/enterprise/queryEnterpriseInfoByOrgId", "" + y).read("$.data['parentEnterpriseId','level']", Object.class))
                .hasToString("{parentEnterpriseId=" + x + ", level=2}");
        assertThat(post("/enterprise/queryEnterprisePageInfo", "{'parentEnterpriseId':" + x + "}").read("$.data.listObj[*].orgName", List.class))
                .containsExactly("Y");
        // Binding a merchant moves its department node under the enterprise's node.
        assertThat(one(merchantDept)).isEqualTo(one("SELECT id FROM u_department WHERE entity_id = ?", x));

        // Error cases: y already has a parent, x would sit under its own child, 309996 does not
        // exist, y is not bound to 303001, and the list is empty.
        assertThat(bind("bindEnterprise", x, y)).contains("企业已绑定上级企业");
        assertThat(bind("bindEnterprise", y, x)).contains("不能绑定到自身或下级企业");
        assertThat(bind("bindEnterprise", 309996, y)).contains("企业不存在");
        assertThat(bind("unBindMerchant", y, 303001)).contains("商家未绑定该企业");
        assertThat(bind("bindMerchant", x, "")).contains("参数不能为空");

        assertThat(bind("unBindEnterprise", x, y)).contains(bound);
        assertThat(bind("unBindMerchant", x, 303001)).contains(bound);
        // Unbinding puts y back to level 1 and moves the merchant node back under root 1.
        assertThat(one("SELECT level FROM enterprise_org_info WHERE org_id = ?", y)).isEqualTo(1);
        assertThat(one(merchantDept)).isEqualTo(1L);
    }

    @Test
    void aMovedEnterpriseTakesItsSubEnterprises() throws Exception {
        // Builds the chain A > B > C > D, levels 1 to 4, creating the innermost parent first.
        long a = create(4, "A", null, "L-341"), d = create(4, "D", create(4, "C", create(4, "B", a, "L-342"), "L-343"), "L-344");
        long y = create(4, "Y1", null, "L-345");
        String level = "SELECT level FROM enterprise_org_info WHERE org_id = ?";
        assertThat(bind("bindEnterprise", y, a)).contains("\"data\":1");
        // Binding A under Y moves the whole chain down one level: D goes from 4 to 5.
        assertThat(one(level, d)).isEqualTo(5);
        // Binding Y under T would put D at level 6, so the call is rejected with the five-level
        // limit message, and Y stays at level 1.
        assertThat(bind("bindEnterprise", create(4, "T", null, "L-346"), y)).contains("企业层级最大不能超过5级");
        assertThat(one(level, y)).isEqualTo(1);
        bind("unBindEnterprise", y, a);
        // Unbinding lifts the chain back, with D returning to level 4.
        assertThat(one(level, d)).isEqualTo(4);
    }

    @Test
    void keepsAMerchantsCertificates() throws Exception {
        // The first %s is the certificate type and the second is the number.
        String body = "{'orgId':303011,'certificateType':'%s','certificateNo':'%s'}";
        long first = post(CERT + "addMerchantOrgCertificate", String.format(body, "2", "C1")).read("$.data", Long.class);
        long second = post(CERT + "addMerchantOrgCertificate", String.format(body, "1", "C2")).read("$.data", Long.class);
        post("/merchantOrgContact/updateMerchantOrgCertificateById", "{'id':" + second + ",'orgId':303011,'certificateName':'Own','certificateType':'1'}");
        // A type "2" certificate without a name gets its default name, while the renamed one keeps
        // "Own".
        assertThat(post(CERT + "queryMerchantOrgCertificateByOrgId", "303011").read("$.data.listObj[*].certificateName", List.class))
                .containsExactly("营业执照", "Own");
        post(CERT + "deleteMerchantOrgCertificateById", "" + first);
        // One batch edits the existing certificate by id and adds one without an id.
        post(CERT + "batchEditMerchantOrgCertificate", "[{'id':" + second + ",'certificateType':'4','certificateNo':'C3'}," + String.format(body, "2", "C4") + "]");
        assertThat(post(CERT + "queryMerchantOrgCertificateByOrgId", "303011").read("$.data.listObj[*].certificateNo", List.class))
                .containsExactly("C3", "C4");
        // Two new certificates of the same type in one batch are rejected, and an empty batch
        // fails validation.
        String twice = "[" + String.format(body, "2", "C5") + "," + String.format(body, "2", "C6") + "]";
        assertThat(post(CERT + "batchEditMerchantOrgCertificate", twice).read("$.message", String.class)).isEqualTo("当前提交新增证书存在相同类型的证书！");
        assertThat(post(CERT + "batchEditMerchantOrgCertificate", "[]").read("$.message", String.class)).isEqualTo("参数验证失败");
    }

    @Test
    void keepsAMerchantsEnterpriseInfo() throws Exception {
        jdbc.update("INSERT INTO merchant_enterprise_info (id, business_licence_url) VALUES (303021, '/licence.png')");
        post("/registerMerchant/updateEnterpriseUrlInfo", "{'id':303021,'enterpriseLegalFrontAttachPath':'/front.png'}");
        // An update with no fields keeps the path set earlier, and the licence URL seeded by SQL
        // is also unchanged.
        post("/registerMerchant/updateEnterpriseUrlInfo", "{'id':303021}");
        assertThat(post("/merchantEnterpriseInfo/queryMerchantEnterpriseInfoByOrgId", "303021")
                .read("$.data['businessLicenceUrl','enterpriseLegalFrontAttachPath']", Object.class))
                .hasToString("{businessLicenceUrl=/licence.png, enterpriseLegalFrontAttachPath=/front.png}");
    }
}
