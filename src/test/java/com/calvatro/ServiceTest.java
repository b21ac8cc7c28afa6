package com.calvatro;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Runs the whole service on its in-memory database and the local Redis.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class ServiceTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /** POST of a JSON body, signed in as the given user. */
    protected ResultActions postAs(long userId, String path, String json) throws Exception {
        return mvc.perform(post(path).header("userId", userId).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /** An SOA call: the InputDTO's data as JSON. */
    protected ResultActions soa(String service, String method, String dataJson) throws Exception {
        return postAs(1, "/soa/" + service + "/" + method, "{\"data\": " + dataJson + "}");
    }
}
