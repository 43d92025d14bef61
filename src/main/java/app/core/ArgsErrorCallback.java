/*
 * Listener that hands an error event's first argument to the socket connection's error handler.
 */
package app.core;

public class ArgsErrorCallback implements EventBus.Listener {
  public final SocketConnection queue;

  public ArgsErrorCallback(SocketConnection outer, SocketConnection queue) {
    this.queue = queue;
  }

  @Override
  public void call(Object... args) {
    Exception ex = null;
    // With no arguments onError receives null; a first argument that is not an Exception throws
    // ClassCastException.
    if (args.length > 0) {
      ex = (Exception)args[0];
    }
    queue.onError(ex);
  }
}
