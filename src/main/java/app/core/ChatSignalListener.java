package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

public final class ChatSignalListener<T> implements Consumer {
    public final SeldaNoClient.CompletionCallback chatSignal;

    @Override
    public void accept(Object t) {
        // None of the value reaches the callback; only the signal fires.
        chatSignal.onComplete();
    }

    public ChatSignalListener(SeldaNoClient.CompletionCallback chatSignal) {
        this.chatSignal = chatSignal;
    }
}
