package app.core;

import com.seldano.chat.SeldaNoClient;

import java.util.List;

public final class ChatListListener<T> implements Consumer {
    public final SeldaNoClient.JqMglIEpHsoCvIqb5WoZ callback;

    @Override
    public void accept(Object t) {
        // The argument must be a List, otherwise the cast throws ClassCastException before the
        // callback is reached.
        List chatList = (List) t;
        callback.SjijlWyQTFqerdGmit0f(chatList);
    }

    public ChatListListener(SeldaNoClient.JqMglIEpHsoCvIqb5WoZ callback) {
        this.callback = callback;
    }
}
