/*
 * Runnable that passes a finished HTTP response to a callback, sending the body when it is present
 * and the error message otherwise.
 */
package app.core;

import okhttp3.Response;

public class ResponseCallbackTask implements Runnable {
   public final Object body;
   public final HttpClient.HttpCallback callback;
   public final Response response;
   public final String errorMessage;

   public ResponseCallbackTask(HttpClient client, Object body, HttpClient.HttpCallback callback, Response response, String errorMessage) {
      this.body = body;
      this.callback = callback;
      this.response = response;
      this.errorMessage = errorMessage;
   }

   @Override
   public void run() {
      // Response must be non-null because both branches read its code. For example, a null body
      // with status 500 calls onResult(null, 500, errorMessage). The first argument is always
      // null.
      if (this.body == null) {
         this.callback.onResult(null, this.response.code(), this.errorMessage);
      } else {
         this.callback.onResult(null, this.response.code(), this.body);
      }

   }
}
