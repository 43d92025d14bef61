package app.core;

import com.seldano.chat.SeldaNoClient;

public final class ChatPrimaryErrorCallback<T> implements Consumer {
    public final SeldaNoClient.bPOa4vb2ilRjiKGtdtyJ callback;

    @Override
    public void accept(Object pair) {
        // The cast throws ClassCastException for anything other than a Throwable.
        Throwable error = (Throwable) pair;
        this.callback.SjijlWyQTFqerdGmit0f(error);
    }

    public ChatPrimaryErrorCallback(SeldaNoClient.bPOa4vb2ilRjiKGtdtyJ callback) {
        this.callback = callback;
    }
}
