package app.core;

import okhttp3.Response;

public class ResponseCallbackTask implements Runnable {
   public final Object body;
   public final ApiClient.Callback2 callback;
   public final Response response;
   public final String errorMessage;

   /**
    * client is not kept.
    */
   public ResponseCallbackTask(ApiClient client, Object body, ApiClient.Callback2 callback, Response response, String errorMessage) {
      this.body = body;
      this.callback = callback;
      this.response = response;
      this.errorMessage = errorMessage;
   }

   @Override
   public void run() {
      // response must be non-null on both paths. The first argument is always null, and the third
      // is the error message only when body is null.
      if (this.body == null) {
         this.callback.onResult(null, this.response.code(), this.errorMessage);
      } else {
         this.callback.onResult(null, this.response.code(), this.body);
      }

   }
}
