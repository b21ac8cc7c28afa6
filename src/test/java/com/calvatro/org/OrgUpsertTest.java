/*
 * Checks OrgService.upsertOrgInfo through the helpers of OrgTestBase. One test creates a parent
 * enterprise and a child under it, and checks the rows written to org_info, org_address,
 * org_certificate, u_department and enterprise_org_info. It then updates the parent and checks
 * that the changes reach those same rows. The other test sends requests that each break one rule,
 * and compares the error message that comes back.
 */
package com.calvatro.org;

import com.jayway.jsonpath.DocumentContext;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.assertj.core.api.Assertions.assertThat;

class OrgUpsertTest extends OrgTestBase {

    /**
     * Sends the body to upsertOrgInfo and returns only its errorMessage field, so each refusal can
     * be compared as plain text.
     */
    String error(String data) throws Exception {
        return org("upsertOrgInfo", data).read("$.errorMessage");
    }

    @Test
    void createsAndUpdatesAnOrg() throws Exception {
        long a = create(4, "A", null, "L-301");
        // b names a as its parent, and the department and level checks below depend on that link.
        long b = create(4, "B", a, "L-302");
        // The code has 17 characters: MDT plus today's yyyyMMdd take 11, so 6 more characters
        // follow.
        assertThat((String) one("SELECT org_code FROM org_info WHERE id = ?", a)).hasSize(17).startsWith("MDT" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // upsert sends provinceCode 1100000001, and the stored value is expected to be 110000000,
        // one digit shorter. The column comes back as a Long, so the expected value is 110000000L.
        assertThat(one("SELECT province_code FROM org_address WHERE org_id = ?", a)).isEqualTo(110000000L);
        // upsert sends periodType 1 with no end date, and the stored end is expected to be twenty
        // years from today. The column is cast to a date, so the time of day plays no part.
        assertThat(one("SELECT CAST(period_end AS DATE) FROM org_certificate WHERE org_id = ?", a).toString()).isEqualTo(LocalDate.now().plusYears(20).toString());
        // A top-level enterprise gets a department under department 1 with entity type 4.
        Object deptA = one("SELECT id FROM u_department WHERE entity_id = ? AND parent_id = 1 AND entity_type = 4", a);
        // The child's department hangs under the parent's department, in the same way that b's
        // parentOrgId points to a.
        assertThat(one("SELECT parent_id FROM u_department WHERE entity_id = ?", b)).isEqualTo(deptA);
        // Levels count from 1 at the root: a has no parent and is level 1, and b under a is level
        // 2.
        assertThat(jdbc.queryForList("SELECT level FROM enterprise_org_info WHERE org_id IN (?, ?) ORDER BY level", Integer.class, a, b))
                .containsExactly(1, 2);

        // operationType 2 updates org a. It renames it, sets it unavailable, sends one replacement
        // contact and gives an explicit periodEnd in epoch milliseconds.
        org("upsertOrgInfo", "{'operationType':2,'orgId':" + a + ",'orgType':4,'isAvailable':0,'orgName':'A2',"
                + "'contacts':[{'contactsType':'1','name':'Wang'}],'certificates':[{'certificateType':'2',"
                + "'certificateNo':'L-301','periodEnd':4118083200000}]}");
        // The new name is copied onto the department row found before the update.
        assertThat(one("SELECT entity_name FROM u_department WHERE id = ?", deptA)).isEqualTo("A2");
        // queryForObject fails on more than one row, so this check also shows that 'Li' was
        // replaced by 'Wang' rather than joined by it.
        assertThat(one("SELECT name FROM org_contacts WHERE org_id = ?", a)).isEqualTo("Wang");
        // The assertion expects the given milliseconds to fall in the year 2100, overriding the
        // twenty-year default.
        assertThat(one("SELECT YEAR(period_end) FROM org_certificate WHERE org_id = ?", a)).isEqualTo(2100);
    }

    @Test
    void refusesWhatTheRulesForbid() throws Exception {
        // The first three bodies each leave out one of operationType, orgType and isAvailable
        // while keeping the other two, so each expected message belongs to one check.
        assertThat(error("{'orgType':4,'isAvailable':1}")).isEqualTo("未指定操作类型");
        assertThat(error("{'operationType':1,'isAvailable':1}")).isEqualTo("orgType不能为空");
        assertThat(error("{'operationType':1,'orgType':4}")).isEqualTo("isAvailable不能为空");
        assertThat(error("{'operationType':2,'orgType':4,'isAvailable':1}")).isEqualTo("更新操作,orgId不能为空");
        // Only the prefix is compared, so the rest of the message may carry more text.
        assertThat(error("{'operationType':2,'orgId':309999,'orgType':4,'isAvailable':1}")).startsWith("更新操作,该orgId不存在");
        // An area org (type 5) that sends nothing but the required fields is refused by its own
        // check, matched by prefix.
        assertThat(error("{'operationType':1,'orgType':5,'isAvailable':1}")).startsWith("更新/创建区域机构组织");
        // Two contacts of type 1 are refused.
        assertThat(error("{'operationType':1,'orgType':4,'isAvailable':1,'contacts':[{'contactsType':'1'},{'contactsType':'1'}]}"))
                .isEqualTo("当前仅支持添加一个常用联系人");
        // A type 1 certificate sent without periodType or periodEnd is refused.
        assertThat(error("{'operationType':1,'orgType':4,'isAvailable':1,'certificates':[{'certificateType':'1','certificateNo':'D'}]}"))
                .isEqualTo("营业执照和药品经营许可证,需要传入有效期");
        // The first registration with L-310 succeeds, and a second org using the same licence
        // number is refused.
        create(4, "Holder", null, "L-310");
        assertThat(upsert(4, "Copy", null, "L-310").read("$.errorMessage", String.class)).isEqualTo("该营业执照编号已注册");

        // A parent already at level 5 is inserted directly, so any child of it would be at level
        // 6.
        jdbc.update("INSERT INTO org_info (id, org_code, org_type) VALUES (301005, 'P5', '4')");
        jdbc.update("INSERT INTO enterprise_org_info (id, org_id, level) VALUES (301005, 301005, 5)");
        assertThat(upsert(5, "Deep", 301005L, "L-311").read("$.errorMessage", String.class)).isEqualTo("企业层级最大不能超过5级");

        // The remote medical system refuses a chain without a name: nothing is kept.
        DocumentContext failed = org("upsertOrgInfo", "{'operationType':1,'orgType':4,'isAvailable':1,'thirdOrgCode':'T-301'}");
        assertThat(failed.read("$.code", String.class)).isEqualTo("150000");
        // COUNT(*) is BIGINT, so one() returns a Long and the expected value has to be 0L.
        assertThat(one("SELECT COUNT(*) FROM org_info WHERE third_org_code = 'T-301'")).isEqualTo(0L);
    }
}
