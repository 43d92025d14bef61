/*
 * Single-method contract: implementers release or tear down whatever they hold.
 */
package app.core;

public interface Destroyable {
    void destroy();
}
