/*
 * Declares an abstract subclass of JobNode that adds no members of its own.
 */
package app.core;

public abstract class AbstractMarkerBase extends JobNode {

}
