package app.core;

import com.seldano.chat.SeldaNoClient;

import java.util.List;

/**
 * Passes each received list to the wrapped callback unchanged.
 */
public final class ListResultCallback<T> implements Consumer {

    public final SeldaNoClient.bPOa4vb2ilRjiKGtdtyJ callback;

    public ListResultCallback(SeldaNoClient.bPOa4vb2ilRjiKGtdtyJ callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // The value must be a List, or the cast throws ClassCastException.
        List contents = (List) value;
        callback.SjijlWyQTFqerdGmit0f(contents);
    }
}
