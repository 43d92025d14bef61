/*
 * Pool whose create returns a new, empty ArrayDeque on each call.
 */
package app.core;

import java.util.ArrayDeque;

public class DequePool implements Pool {
    public DequePool(PoolConfig poolConfig) {
    }

    @Override // app.core.Pool
    public Object create() {
        return new ArrayDeque<>();
    }
}
