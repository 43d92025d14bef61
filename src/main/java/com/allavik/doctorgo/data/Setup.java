/*
 * Holds app setup values read from JSON with Gson; fields with no SerializedName use their own
 * names as keys, such as signup_url, and toString writes the object back to JSON.
 */
package com.allavik.doctorgo.data;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Setup {
    public String signup_url;
    public String paywall_url;

    @SerializedName("minAppVersion")
    public Long minAppVersion;

    @SerializedName("sessionExpiresIn")
    public Integer sessionExpiresIn;

    public String webview_auth_url;

    @Override
    public String toString() {
        return (new Gson()).toJson(this);
    }

    public static Setup fromJson(String json) {
        return (new Gson()).fromJson(json, Setup.class);
    }
}
