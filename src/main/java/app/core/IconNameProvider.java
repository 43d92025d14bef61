/*
 * Declares two int getters, getIcon and getName, for implementers to supply.
 */
package app.core;

public interface IconNameProvider {
    int getIcon();

    int getName();
}
