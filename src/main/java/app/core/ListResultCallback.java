/*
 * Adapts an RxJava Consumer to SeldaNoClient.MedicationListCallback by passing each received
 * value, cast to List, to onSuccess.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

import java.util.List;

public final class ListResultCallback implements Consumer {

    public final SeldaNoClient.MedicationListCallback callback;

    public ListResultCallback(SeldaNoClient.MedicationListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // A value that is not a List throws ClassCastException here and never reaches the
        // callback.
        List contents = (List) value;
        callback.onSuccess(contents);
    }
}
