/*
 * Gson model of a user's account and profile, with helpers that work out from the features object
 * whether each video call mode is on.
 */
package com.allavik.doctorgo.data;

import com.google.gson.annotations.SerializedName;
import app.core.FeatureFlags;

import androidx.annotation.Keep;

@Keep
public class UserData {
    /**
     * Named values for account status; the status field itself is read from JSON as a Long.
     */
    public static final int STATUS_ANONYMOUS = 0;
    public static final int STATUS_IN_PROCESS = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_NOT_ACTIVE = 3;

    @SerializedName("token")
    public String token;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("cardNumber")
    public String cardNumber;

    @SerializedName("contractNumber")
    public String contractNumber;

    @SerializedName("coverage")
    public Long coverage;

    @SerializedName("coverageName")
    public String coverageName;

    @SerializedName("dni")
    public String dni;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("description")
    public String description;

    @SerializedName("gender")
    public Long gender;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("mobilePhone")
    public String mobilePhone;

    @SerializedName("promotionalOfferEndDate")
    public String promotionalOfferEndDate;

    @SerializedName("invitation_code")
    public String invitationCode;

    @SerializedName("status")
    public Long status;

    @SerializedName("user_type")
    public String user_type;

    @SerializedName("features")
    public Features features;

    @Keep
    public class Features {
        @SerializedName("video_call")
        public Boolean video_call;

        /**
         * Having no SerializedName, this field is read from the JSON key video_call_1to1.
         */
        public Boolean video_call_1to1;
    }

    public boolean isFeatureVideoCallOneToOneEnabled() {
        // Boolean.TRUE.equals treats a missing features object or a null flag as off, so the
        // method returns false instead of throwing.
        return features != null && Boolean.TRUE.equals(features.video_call_1to1);
    }

    public boolean isFeatureVideoCallPoolEnabled() {
        // The pool mode needs both the server's video_call flag and the local
        // FeatureFlags.videoCallPool switch; for example a server true with the local switch false
        // gives false.
        return features != null && Boolean.TRUE.equals(features.video_call) && FeatureFlags.videoCallPool;
    }
}
