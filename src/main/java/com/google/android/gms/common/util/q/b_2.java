/*
 * Runnable wrapper that sets the priority of the thread running it, then runs the wrapped task on
 * that same thread.
 */
package com.google.android.gms.common.util.q;

final class b_2 implements Runnable {
    private final Runnable delegate;
    private final int priority;

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        this.delegate.run();
    }

    public b_2(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }
}
