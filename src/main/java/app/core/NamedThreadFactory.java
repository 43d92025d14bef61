package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory that counts created threads and allows naming them based on a prefix and this
 * running counter.
 * <p>
 * It also sets each thread
 * as daemon and sets their priorities to the specified amount.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    public static final long serialVersionUID = -7789753024099756196L;

    /** The name prefix. */
    public final String name;

    /** The priority of the created Threads. */
    public final int priority;

    /** If true, creates a NamedThread instead of a plain Thread. */
    public final boolean useNamedThread;

    public NamedThreadFactory(String name) {
        this.name = name;
        this.priority = Thread.NORM_PRIORITY;
        this.useNamedThread = false;
    }

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
        this.useNamedThread = false;
    }

    public NamedThreadFactory(String name, int priority, boolean useNamedThread) {
        this.name = name;
        this.priority = priority;
        this.useNamedThread = useNamedThread;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet is atomic, so concurrent calls get distinct numbers. The counter starts
        // at 0 and is bumped before use, so names run name-1, name-2, and so on.
        String nm = new StringBuilder(name).append('-').append(incrementAndGet()).toString();
        Thread t;
        if (useNamedThread) {
            t = new NamedThread(r, nm);
        } else {
            t = new Thread(r, nm);
        }
        // setPriority throws IllegalArgumentException outside 1 to 10, and this happens here
        // rather than in the constructor.
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive, so their work can stop at exit.
        t.setDaemon(true);
        return t;
    }

    public String toString() {
        return Strings.concat(Strings.builder("RxThreadFactory["), name, "]");
    }

    public static final class NamedThread extends Thread {

        public NamedThread(Runnable target, String name) {
            super(target, name);
        }

    }
}
