package app.core;

public class TransportClosedListener implements EventBus.Listener {

    public final EventBus.Listener listener;

    /**
     * The session is not stored. Only the listener is kept.
     */
    public TransportClosedListener(final SocketSession session, final EventBus.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void call(final Object... objs) {
        // Passes on a fixed reason instead of the event's arguments
        this.listener.call("transport closed");
    }

}
