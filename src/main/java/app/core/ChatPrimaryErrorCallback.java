/*
 * Adapts an RxJava Consumer to a medication list callback: each value it receives is cast to
 * Throwable and passed to the callback's onError.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

public final class ChatPrimaryErrorCallback<T> implements Consumer {
    public final SeldaNoClient.MedicationListCallback callback;

    @Override
    public void accept(Object pair) {
        Throwable error = (Throwable) pair;
        this.callback.onError(error);
    }

    public ChatPrimaryErrorCallback(SeldaNoClient.MedicationListCallback callback) {
        this.callback = callback;
    }
}
