/*
 * Scheduler whose workers are NewThreadWorker instances, all built around one shared named thread
 * factory created once when the class loads.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    public static final NamedThreadFactory THREAD_FACTORY;
    public final ThreadFactory threadFactory;

    static {
        // Priority comes from the system property rx2.newthread-priority, default 5, clamped to
        // 1..10: 15 becomes 10 and 0 becomes 1.
        THREAD_FACTORY = new NamedThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue())));
    }

    public NewThreadScheduler() {
        this.threadFactory = THREAD_FACTORY;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new NewThreadWorker(this.threadFactory);
    }
}
