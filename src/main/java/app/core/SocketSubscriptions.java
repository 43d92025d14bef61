/*
 * Wires a SocketClient to a SocketManager: the constructor registers listeners for the open,
 * packet and close events, each forwarding to the matching static SocketClient handler with the
 * given socket, and keeps the Destroyable each registration returns as an element of this list.
 * Listeners are live as soon as construction ends.
 */
package app.core;

import java.util.LinkedList;

public class SocketSubscriptions extends LinkedList<Destroyable> {

    public final SocketClient socket;
    public final SocketManager target;

    public SocketSubscriptions(SocketClient socket, SocketManager target) {
        this.socket = socket;
        this.target = target;
        add(Coroutines.on(this.target, "open", new EventBus.Listener() {
            @Override
            public void call(Object... args) {
                SocketClient.onOpen(socket);
            }
        }));

        add(Coroutines.on(this.target, "packet", new EventBus.Listener() {
            @Override
            public void call(Object... args) {
                // The packet event is expected to carry a SocketPacket as its first argument; a
                // missing or other argument fails here.
                SocketClient.onPacket(socket, (SocketPacket) args[0]);
            }
        }));

        add(Coroutines.on(this.target, "close", new EventBus.Listener() {
            @Override
            public void call(Object... args) {
                // The close reason is optional: an empty args array passes null, otherwise the
                // first argument must be a String.
                SocketClient.onClose(socket, args.length > 0 ? (String) args[0] : null);
            }
        }));
    }

}
