package com.calvatro.org;

import com.calvatro.ServiceTest;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import org.springframework.test.web.servlet.ResultActions;

import java.nio.charset.StandardCharsets;

/** Calls with their JSON answers, and organisations made through OrgService.upsertOrgInfo. */
abstract class OrgTestBase extends ServiceTest {

    /** JSON bodies below are written with ' for ". */
    static DocumentContext json(ResultActions result) throws Exception {
        return JsonPath.parse(result.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    DocumentContext post(String path, String body) throws Exception {
        return json(postAs(1, path, body.replace('\'', '"')));
    }

    static final String CONTACT = "'contacts':[{'contactsType':'1','name':'Li','mobileNo':'138'}]";

    DocumentContext call(String service, String method, String data) throws Exception {
        return json(soa(service, method, data.replace('\'', '"')));
    }

    DocumentContext org(String method, String data) throws Exception {
        return call("OrgService", method, data);
    }

    /** As JDBC gives it: Long for BIGINT, Integer for INT. */
    Object one(String sql, Object... args) {
        return jdbc.queryForObject(sql, Object.class, args);
    }

    /** An enterprise (orgType 4) or area org (5) with a long-term licence, answering the whole reply. */
    DocumentContext upsert(int orgType, String name, Long parent, String licenceNo) throws Exception {
        return org("upsertOrgInfo", "{'operationType':1,'orgType':" + orgType + ",'isAvailable':1,'orgName':'" + name
                + "','parentOrgId':" + parent + ",'dataSource':'4','provinceCode':1100000001,'detailAddress':'Road 1',"
                + "'longitude':'116.4','latitude':'39.9'," + CONTACT + ",'certificates':[{'certificateType':'2',"
                + "'certificateNo':'" + licenceNo + "','periodType':1,'fileUrl':'/c/" + licenceNo + ".pdf','isPrivate':1}]}");
    }

    long create(int orgType, String name, Long parent, String licenceNo) throws Exception {
        return upsert(orgType, name, parent, licenceNo).read("$.data", Long.class);
    }
}
