/*
 * Wraps the user data found under the "userData" key of a JSON response; fromJson and toString
 * convert it with Gson.
 */
package com.allavik.doctorgo.net.customerapi;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.allavik.doctorgo.data.UserData;

@Keep
public class UserDataResponse {
    public static UserDataResponse fromJson(String json) {
        return (new Gson()).fromJson(json, UserDataResponse.class);
    }

    @SerializedName("userData")
    public UserData userData;

    @Override
    public String toString() {
        return (new Gson()).toJson(this);
    }
}
