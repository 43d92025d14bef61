/*
 * Handles the result of a Graph user-info lookup during token login. On success it stores the
 * returned id in the bundle under the platform USER_ID key and completes the request through the
 * handler. On a JSON failure or a reported error it instead completes the login client's pending
 * request with an error result.
 */
package app.core;

import android.os.Bundle;

import com.facebook.FacebookException;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdRequestCallback implements GraphUtils.UserInfoCallback {
       public final Bundle bundle;
       public final TokenLoginHandler handler;
       public final LoginClient.Request request;

       public UserIdRequestCallback(Bundle bundle, TokenLoginHandler handler, LoginClient.Request request) {
           this.bundle = bundle;
           this.handler = handler;
           this.request = request;
       }

       @Override
       public void onCompleted(@Nullable JSONObject userInfo) {
           try {
               this.bundle.putString("com.facebook.platform.extra.USER_ID",
                       userInfo == null ? null : userInfo.getString("id"));
               this.handler.complete(this.request, this.bundle);
           } catch (JSONException e) {
               // The error result targets the login client's pending request rather than the
               // request held in this callback.
               this.handler.getLoginClient().complete(LoginClient.Result.Companion.createErrorResult(
                       this.handler.getLoginClient().pendingRequest, "Caught exception", e.getMessage(), null));
           }

       }

       @Override
       public void onError(@Nullable FacebookException error) {
           // A null error still completes the login, with a null message.
           this.handler.getLoginClient().complete(LoginClient.Result.Companion.createErrorResult(
                   this.handler.getLoginClient().pendingRequest, "Caught exception",
                   error == null ? null : error.getMessage(), null));
       }
}
