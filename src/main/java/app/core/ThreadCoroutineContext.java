/*
 * Event loop bound to a thread fixed at construction; getThread returns that same thread on every
 * call.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class ThreadCoroutineContext extends EventLoopBase {

    @NotNull
    public final Thread thread;

    public ThreadCoroutineContext(@NotNull Thread thread) {
        this.thread = thread;
    }

    @Override
    @NotNull
    public Thread getThread() {
        return this.thread;
    }
}
