/*
 * Builds named threads: newThread wraps each task in b_2 with priority 0, lets the platform
 * default factory create the thread, then renames it, so all threads from one instance share one
 * name.
 */
package com.google.android.gms.common.util.q;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class a_2 implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String name;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new b_2(runnable, 0));
        thread.setName(this.name);
        return thread;
    }

    public a_2(String name) {
        this(name, 0);
    }

    private a_2(String name, int priority) {
        this.defaultFactory = Executors.defaultThreadFactory();
        // A null name fails here, when the factory is built, rather than later when a thread is
        // made.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }
}
