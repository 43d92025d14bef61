/*
 * A BaseWrapper subclass that adds no members of its own.
 */
package app.core;

public class CompatWrapper extends BaseWrapper {

}
