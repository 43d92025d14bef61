/*
 * Coroutine dispatcher that hands each block to its own TaskQueue. The queue is built from the
 * given core and maximum pool sizes, keep-alive time and name.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public class QueueDispatcher extends BaseDispatcher {
    public final int corePoolSize;
    public final long keepAliveTime;
    public final int maxPoolSize;

    @NotNull
    public final String name;

    @NotNull
    public TaskQueue taskQueue;

    public QueueDispatcher(int corePoolSize, int maxPoolSize, long keepAliveTime, @NotNull String name) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.name = name;
        this.taskQueue = new TaskQueue(corePoolSize, maxPoolSize, keepAliveTime, name);
    }

    @Override
    public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        // The coroutine context is not used. The trailing 6 is a default-argument mask for the
        // second and third arguments, so the callee's defaults are used in place of the null and
        // false passed here.
        TaskQueue.dispatch$default(this.taskQueue, block, null, false, 6);
    }
}
