/*
 * Adapts a callback to an RxJava consumer: each emitted value is cast to a List and passed to the
 * callback's success method.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

import java.util.List;

public final class ChatListListener<T> implements Consumer {
    public final SeldaNoClient.AllergyListCallback callback;

    @Override
    public void accept(Object t) {
        List chatList = (List) t;
        callback.onSuccess(chatList);
    }

    public ChatListListener(SeldaNoClient.AllergyListCallback callback) {
        this.callback = callback;
    }
}
