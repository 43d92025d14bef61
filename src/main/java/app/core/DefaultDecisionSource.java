/*
 * A DecisionSource of Decision values whose only setting is passing false to the parent
 * constructor.
 */
package app.core;

public final class DefaultDecisionSource extends DecisionSource<Decision> {
   public DefaultDecisionSource() {
      super(false);
   }
}
