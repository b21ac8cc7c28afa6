/*
 * Shared base for the channel tests, giving a JSON-path check that takes either a plain value or a
 * Hamcrest matcher, and a post as user 1.
 */
package com.calvatro.channel;

import com.calvatro.ServiceTest;
import org.hamcrest.Matcher;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

abstract class ChannelAreaTest extends ServiceTest {

    static ResultMatcher is(String path, Object value) {
        return value instanceof Matcher ? jsonPath(path).value((Matcher<?>) value) : jsonPath(path).value(value);
    }

    ResultActions post(String path, String json) throws Exception {
        return postAs(1, path, json);
    }
}
