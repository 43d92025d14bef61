package app.core;

import io.reactivex.functions.Consumer;

import com.seldano.chat.SeldaNoClient;

public final class ErrorConsumer2<T> implements Consumer {
   public final SeldaNoClient.DiseaseListCallback callback;

   public ErrorConsumer2(SeldaNoClient.DiseaseListCallback callback) {
      this.callback = callback;
   }

   @Override
   public void accept(Object value) {
      // Any value that is not a Throwable throws ClassCastException.
      this.callback.onError((Throwable)value);
   }
}
