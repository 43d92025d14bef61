/*
 * Single-method interface that maps one value of type T to a result of type U.
 */
package app.core;

public interface Transformer<T, U> {

    public U apply(T t);
}
