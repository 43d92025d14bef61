/*
 * One-method interface returning a CharSequence on demand.
 */
package app.core;

public interface TextSupplier {
    CharSequence getText();
}
