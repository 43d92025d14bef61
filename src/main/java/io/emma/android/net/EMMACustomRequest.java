/*
 * Bundles request details with caller data and a thread priority, which are reachable through the
 * getters and the public fields alike.
 */
package io.emma.android.net;

import java.util.Map;

public class EMMACustomRequest {
    public EMMARequestDetails details;
    public Map<String, Object> userInfo;
    public int priorityThread;

    public EMMACustomRequest(EMMARequestDetails details, Map<String, Object> userInfo, int priorityThread) {
        this.details = details;
        this.userInfo = userInfo;
        this.priorityThread = priorityThread;
    }

    public EMMARequestDetails getDetails() {
        return details;
    }

    public Map<String, Object> getUserInfo() {
        return userInfo;
    }

    public int getPriorityThread() {
        return priorityThread;
    }

    /**
     * Prints details.idws and details.tag, so details must be non-null or toString throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "Request " + "(ID=" + details.idws + ") (TAG=" + details.tag + ")";
    }

}
