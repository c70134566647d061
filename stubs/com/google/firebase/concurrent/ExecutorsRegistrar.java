// Stand-in for Firebase's shared executors (com.google.firebase.concurrent.ExecutorsRegistrar): background (a), blocking (b) and lite (c) pools.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import unnamed.LazyExecutor;

public final class ExecutorsRegistrar {
    public static final LazyExecutor a = pool("Firebase Background", 4);
    /**
     * The blocking pool has one thread here, unlike Firebase, whose blocking executor is an
     * unbounded cached pool.
     */
    public static final LazyExecutor b = pool("Firebase Blocking", 1);
    public static final LazyExecutor c = pool("Firebase Lite", 2);

    private static LazyExecutor pool(String name, int threads) {
        return new LazyExecutor(() -> Executors.newScheduledThreadPool(threads, r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
