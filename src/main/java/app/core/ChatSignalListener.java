package app.core;

import com.seldano.chat.SeldaNoClient;

public final class ChatSignalListener<T> implements Consumer {
    public final SeldaNoClient.wi8lSniVNPZfXbl0drA9 chatSignal;

    @Override
    public void accept(Object t) {
        // The argument must be a ClientEvent, or the cast throws. None of its contents reach the
        // callback; only the signal fires.
        ClientEvent event = (ClientEvent) t;
        chatSignal.SjijlWyQTFqerdGmit0f();
    }

    public ChatSignalListener(SeldaNoClient.wi8lSniVNPZfXbl0drA9 chatSignal) {
        this.chatSignal = chatSignal;
    }
}
