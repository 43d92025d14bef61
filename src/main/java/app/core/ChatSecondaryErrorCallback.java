package app.core;

import com.seldano.chat.SeldaNoClient;

public final class ChatSecondaryErrorCallback<T> implements Consumer {
    public final SeldaNoClient.wi8lSniVNPZfXbl0drA9 callback;

    @Override
    public void accept(Object pair) {
        // Same as the primary callback, but for the other listener type. Non-Throwable input
        // throws.
        Throwable error = (Throwable) pair;
        this.callback.SjijlWyQTFqerdGmit0f(error);
    }

    public ChatSecondaryErrorCallback(SeldaNoClient.wi8lSniVNPZfXbl0drA9 callback) {
        this.callback = callback;
    }
}
