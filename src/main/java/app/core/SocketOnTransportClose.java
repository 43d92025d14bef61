/*
 * Listener that ignores its event arguments and puts a transport close entry, with no exception,
 * on a task queue.
 */
package app.core;

public class SocketOnTransportClose implements EventBus.Listener {
    public final TaskQueue2 queue;

    /**
     * The first queue argument is unused; only the second is stored.
     */
    public SocketOnTransportClose(TaskQueue2 queue2, TaskQueue2 queue3) {
        this.queue = queue3;
    }

    @Override
    public void call(Object... args) {
        this.queue.enqueue("transport close", (Exception) null);
    }
}
