// Stand-in for the framework's id sequence: unique, increasing longs inside this JVM (no server needed).
package com.calvatro.architecture.oseq.client.redis;

import java.util.concurrent.atomic.AtomicLong;

public class RedisSEQ {
    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

    public static Long UUID(Object ignored) {
        return LAST.incrementAndGet();
    }
}
