/*
 * A single yes-or-no condition, reported by isSatisfied.
 */
package app.core;

public interface ConditionProvider {
    boolean isSatisfied();
}
