/*
 * Wraps a HolderState so it can be used where a FontHost is required.
 */
package app.core;

public class RecyclerHolder implements FontHosts.FontHost {

  public final HolderState holderState;

  public RecyclerHolder(HolderState holderState){
    this.holderState = holderState;
  }
}
