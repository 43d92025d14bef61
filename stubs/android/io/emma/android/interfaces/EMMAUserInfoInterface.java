// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

import org.json.JSONObject;

/** Implemented by an activity that wants the user info that EMMA.getUserInfo() fetches. */
public interface EMMAUserInfoInterface {
    void OnGetUserInfo(JSONObject userInfo);

    void OnGetUserID(int userId);
}
