/*
 * Defers a send: when run, it wraps the text in a TrackingMessage typed "message" and hands it,
 * with the callback, to the queue's send.
 */
package app.core;

public class MessageDispatchTask implements Runnable {
    public final TaskQueue2 queue;
    public final String message;
    public final Runnable callback;

    public MessageDispatchTask(TaskQueue2 queue, String message, Runnable callback) {
        this.queue = queue;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.queue.send(new TrackingMessage("message", this.message), this.callback);
    }
}
