/*
 * Declares the two tracker endpoints as typed calls: operations go to /ws/tracker and return an
 * operations response, and single events go to /ws/trackevent.
 */
package io.emma.android.net;

import app.core.ApiCall2;
import app.core.Body;
import app.core.RequestPath;

import io.emma.android.model.EMMAResponse;
import io.emma.android.model.internal.EMMAInternalEventRequest;
import io.emma.android.model.internal.EMMAOperation;
import io.emma.android.model.internal.EMMAOperationsResponse;

public interface EMMAApiService {
    @RequestPath("/ws/tracker")
    ApiCall2<EMMAOperationsResponse> sendOperation(@Body EMMAOperation operation);

    @RequestPath("/ws/trackevent")
    ApiCall2<EMMAResponse> trackEvent(@Body EMMAInternalEventRequest event);
}
