/*
 * Adapts an RxJava Consumer to a completion callback: each value it receives is cast to Throwable
 * and passed to the callback's onError.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

public final class ChatSecondaryErrorCallback<T> implements Consumer {
    public final SeldaNoClient.CompletionCallback callback;

    @Override
    public void accept(Object pair) {
        Throwable error = (Throwable) pair;
        this.callback.onError(error);
    }

    public ChatSecondaryErrorCallback(SeldaNoClient.CompletionCallback callback) {
        this.callback = callback;
    }
}
