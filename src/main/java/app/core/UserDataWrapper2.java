/*
 * A plain holder: userData is public and mutable, and may be null when wrapped.
 */
package app.core;

import com.allavik.doctorgo.data.UserData;

/** How AppConfig caches the user data as JSON: {"userData": {...}}. */
public class UserDataWrapper2 {
    public UserData userData;

    public UserDataWrapper2(UserData userData) {
        this.userData = userData;
    }
}
