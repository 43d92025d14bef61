/*
 * When run, queues a "ping" tracking message with an action that sends "ping", with no arguments,
 * through the same queue.
 */
package app.core;

public class PingTask implements Runnable {
    public final TaskQueue2 queue;

    public PingTask (TaskQueue2 queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.enqueue(new TrackingMessage("ping"), new Runnable() {
            @Override
            public void run() {
                queue.send("ping", new Object[0]);
            }
        });
    }
}
