/*
 * Receives an EventEmitter and may throw any checked exception.
 */
package app.core;

public interface ThrowingConsumer {
    void accept(EventEmitter emitter) throws Exception;
}
