/*
 * Pool contract: acquire hands out a T, and release takes one back, returning a boolean.
 */
package app.core;

public interface ListPool<T> {
    boolean release(T list);

    T acquire();
}
