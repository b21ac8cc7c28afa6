/*
 * Thin Spring component over StringRedisTemplate for reading and setting a key's expiry.
 */
package com.calvatro.user.business.common.utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import java.util.concurrent.TimeUnit;

@Component
public class RedisUtil {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 剩余过期时间: -2 键不存在, -1 未设置过期
     */
    public Long getExpire(String key, TimeUnit unit) {
        Long expire = stringRedisTemplate.getExpire(key, unit);
        // A null reply from the template becomes -2, so callers cannot tell it apart from a
        // missing key.
        return expire == null ? -2L : expire;
    }

    public Boolean expire(String key, long timeout, TimeUnit unit) {
        // Returns the template's Boolean as is; Redis sets no expiry on a key that does not exist.
        return stringRedisTemplate.expire(key, timeout, unit);
    }
}
