/*
 * Static shortcut that fetches a new Long id from RedisSEQ.UUID with a null argument.
 */
package com.calvatro.user.business.common.utils;

import com.calvatro.architecture.oseq.client.redis.RedisSEQ;

public class SEQUtil {

    public static Long getUUID() {
        return RedisSEQ.UUID(null);
    }
}
