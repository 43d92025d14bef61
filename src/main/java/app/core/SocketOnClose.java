/*
 * Listener that runs a Socket's close handling whenever its event fires, taking the first event
 * argument as the close reason.
 */
package app.core;

public class SocketOnClose implements EventBus.Listener {
    public final Socket socket;

    public SocketOnClose(Socket socket2) {
        this.socket = socket2;
    }

    @Override
    public void call(Object... args) {
        // Needs at least one argument and that argument must be a String, or the call fails before
        // any socket state changes.
        String reason = (String) args[0];
        Socket socket2 = this.socket;
        if (socket2 == null) {
            throw null;
        }
        Socket.logger.fine("onclose");
        // Clean-up, the reset of the backoff attempt count and the switch to CLOSED all happen
        // before the close event is emitted, so listeners see the final state; a reconnect starts
        // only when reconnection is enabled and none is already running.
        socket2.cleanup();
        socket2.backoff.attempts = 0;
        socket2.readyState = Socket.ReadyState.CLOSED;
        socket2.emit("close", reason);
        if (socket2.reconnectionEnabled && !socket2.reconnecting) {
            socket2.reconnect();
        }
    }
}
