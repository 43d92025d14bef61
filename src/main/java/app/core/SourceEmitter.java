package app.core;

public interface SourceEmitter<T> {
    /**
     * Implementations may throw, including checked exceptions.
     */
    void subscribe(Emitter<T> emitter) throws Exception;
}
