/*
 * RxJava error handler for disease-list requests: it casts the received value to Throwable and
 * passes it to the callback's onError.
 */
package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

public final class DiseaseListErrorConsumer<T> implements Consumer {
   public final SeldaNoClient.DiseaseListCallback callback;

   public DiseaseListErrorConsumer(SeldaNoClient.DiseaseListCallback callback) {
      this.callback = callback;
   }

   @Override
   public void accept(Object value) {
      // Any value that is not a Throwable throws ClassCastException.
      this.callback.onError((Throwable)value);
   }
}
