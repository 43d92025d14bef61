/*
 * Fetches the user's access record from AllaVikService and, when the record is present, saves it
 * and copies its tokens into AppConfig. execute sends the API key, the auth value and the
 * installation GUID. HTTP 471 and 472 are mapped to the two unsubscribe exceptions, and any other
 * failed status is mapped to a plain Exception. Exceptions caught in the call are returned as
 * EligibilityFailure rather than thrown.
 */
package app.core

import com.google.gson.Gson
import com.allavik.doctorgo.data.UserAccess
import com.allavik.doctorgo.net.model.UnsubscribeException
import com.allavik.doctorgo.net.model.UserAccessRequiredInfo
import com.allavik.doctorgo.net.service.AllaVikService
import com.yoigo.doctorgo.R

class ServiceCall(val appConfig: AppConfig): UseCase<UserAccess, ServiceCall.Parameters>() {


    data class Parameters(val installationGuid: String, val auth: String);

    override fun execute(params: Parameters): EligibilityResult<UserAccess> {
        val (installationGuid, auth) = params;
        var service = ApiClientProvider.get().create(AllaVikService::class.java);
        return try {
            var response = service.userAccess(appConfig.context.getString(R.string.api_key), auth, UserAccessRequiredInfo(installationGuid)).execute();
            if (!response.isSuccessful()) {
                val statusCodes = response.code()
                when (statusCodes) {
                    471 -> {
                        throw UnsubscribeException.PrimaryUserUnsubscribed() as Throwable;
                    }

                    472 -> {
                        throw UnsubscribeException.SecondaryUserUnsubcribed() as Throwable;
                    }

                    else -> {
                        // Any other unsuccessful status code becomes a generic Exception, which
                        // the catch below returns as a failure.
                        throw Exception();
                    }
                }
            }
            val userAccess = response.body()?.data;
            val wrapper = UserAccessWrapper(null);
            wrapper.userAccess = userAccess;
            // The wrapper is saved under "userAccess" even when the body or its data is null.
            Coroutines.saveJson(appConfig.context, "userAccess", Gson().toJson(wrapper));
            // Save data
            if (userAccess != null) {
                // The auth value and the session, user and hash tokens are stored only when the
                // response carries a record.
                Coroutines.saveJson(appConfig.context, "authQS", auth);
                appConfig.setSessionToken(userAccess.sessionToken);
                appConfig.setUserToken(userAccess.userToken);
                appConfig.setHash(userAccess.userHash);
            }
            // A successful response without data gives EligibilityResult.empty() instead of a
            // failure.
            return if (userAccess != null) EligibilityResult.EligibilitySuccess(userAccess) else EligibilityResult.empty();
        } catch (exception: Exception) {
            return EligibilityResult.EligibilityFailure(exception);
        }
    }
}
