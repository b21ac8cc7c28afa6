// Stand-in for the framework's project lock (a distributed lock in the framework).
package com.calvatro.project.component.lock;

import java.util.concurrent.TimeUnit;

public interface IProjectLock {

    boolean tryLock(String key, long time, TimeUnit unit);

    void unlock(String key);
}
