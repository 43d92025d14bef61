package app.core;

import com.seldano.chat.SeldaNoClient;

public final class ErrorConsumer2<T> implements Consumer {
   public final SeldaNoClient.XXwJuD3fv1L8WB8lsNZu callback;

   public ErrorConsumer2(SeldaNoClient.XXwJuD3fv1L8WB8lsNZu callback) {
      this.callback = callback;
   }

   @Override
   public void accept(Object value) {
      // Any value that is not a Throwable throws ClassCastException.
      this.callback.SjijlWyQTFqerdGmit0f((Throwable)value);
   }
}
