/*
 * Gives the store tests short helpers: post sends JSON to an HTTP path through postAs, as user 1
 * unless a user id is given, and call sends it to a StoreService method through soa.
 */
package com.calvatro.store;

import com.calvatro.ServiceTest;
import org.springframework.test.web.servlet.ResultActions;

/** The store tests write their JSON with ' for ". */
abstract class StoreTest extends ServiceTest {

    ResultActions post(long userId, String path, String json) throws Exception {
        // Every single quote is swapped, so no JSON value in these tests can itself contain an
        // apostrophe.
        return postAs(userId, path, json.replace('\'', '"'));
    }

    ResultActions post(String path, String json) throws Exception {
        return post(1, path, json);
    }

    ResultActions call(String method, String json) throws Exception {
        return soa("StoreService", method, json.replace('\'', '"'));
    }
}
