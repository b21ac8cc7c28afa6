// Stand-in for the framework's general cache: Redis hashes under a per-company key.
package com.calvatro.project.support.generalcache;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.spring.FrameworkContextHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.data.redis.core.StringRedisTemplate;

public class GeneralCacheBuilder {

    private final StringRedisTemplate redis;

    private GeneralCacheBuilder(StringRedisTemplate redis) {
        this.redis = redis;
    }

    public static GeneralCacheBuilder newBuilder() {
        return new GeneralCacheBuilder(FrameworkContextHolder.getBean(StringRedisTemplate.class));
    }

    // Writes the map into one hash; a String value is taken as JSON already, any other value is written as JSON.
    public void hMSet(String key, Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        Map<String, String> hash = new HashMap<>();
        map.forEach((field, value) -> hash.put(String.valueOf(field),
                value instanceof String ? (String) value : JSON.toJSONString(value)));
        redis.opsForHash().putAll(redisKey(key), hash);
    }

    // Values of the fields found; fields not in the hash are left out.
    public List<String> hMGet(String key, Object[] fields) {
        List<Object> names = Arrays.stream(fields).map(String::valueOf).collect(Collectors.toList());
        return redis.opsForHash().multiGet(redisKey(key), names).stream()
                .filter(Objects::nonNull).map(String::valueOf).collect(Collectors.toList());
    }

    // e.g. "{general}_j_z_2915_general_cache_merchant_store_id__0" for key "general_cache_merchant_store_id_"
    private static String redisKey(String key) {
        return "{general}_j_z_" + SystemContext.getCompanyId() + "_" + key + "_0";
    }
}
