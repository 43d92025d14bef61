/*
 * On an error event, posts work to the Dispatcher that reports "xhr poll error" to the transport
 * through XhrPolling.onError. It passes the first argument along only when it is an Exception, and
 * null otherwise.
 */
package app.core;

public class PollErrorListener implements EventBus.Listener {

    public final XhrPolling transport;

    public PollErrorListener(XhrPolling polling, XhrPolling transport) {
        this.transport = transport;
    }

    @Override
    public void call(final Object... args) {
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                Exception e = null;
                if (args.length > 0 && args[0] instanceof Exception) {
                    e = (Exception) args[0];
                }

                XhrPolling.onError(transport, "xhr poll error", e);
            }
        });
    }
}
