/*
 * A single callback with no arguments and no result, invoked through run.
 */
package app.core;

public interface Action {
    public void run();
}
