package com.allavik.doctorgo.data;

import $.mm0;
import app.core.FeatureFlags;

import androidx.annotation.Keep;

@Keep
public class UserData {
    public static final int STATUS_ANONYMOUS = 0;
    public static final int STATUS_IN_PROCESS = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_NOT_ACTIVE = 3;

    @mm0("token")
    public String token;

    @mm0("birthDate")
    public String birthDate;

    @mm0("cardNumber")
    public String cardNumber;

    @mm0("contractNumber")
    public String contractNumber;

    @mm0("coverage")
    public Long coverage;

    @mm0("coverageName")
    public String coverageName;

    @mm0("dni")
    public String dni;

    @mm0("email")
    public String email;

    @mm0("firstName")
    public String firstName;

    @mm0("description")
    public String description;

    @mm0("gender")
    public Long gender;

    @mm0("lastName")
    public String lastName;

    @mm0("mobilePhone")
    public String mobilePhone;

    @mm0("promotionalOfferEndDate")
    public String promotionalOfferEndDate;

    @mm0("invitation_code")
    public String invitationCode;

    @mm0("status")
    public Long status;

    @mm0("user_type")
    public String user_type;

    @mm0("features")
    public Features features;

    /**
     * video_call_1to1 has no key annotation, so its JSON key is the field name itself.
     */
    @Keep
    public class Features {
        @mm0("video_call")
        public Boolean video_call;

        public Boolean video_call_1to1;
    }

    /**
     * A null features object or a missing flag counts as disabled.
     */
    public boolean isFeatureVideoCallOneToOneEnabled() {
        return features != null && Boolean.TRUE.equals(features.video_call_1to1);
    }

    /**
     * Besides the server flag, this also needs the local FeatureFlags.videoCallPool switch,
     * whatever the server sends.
     */
    public boolean isFeatureVideoCallPoolEnabled() {
        return features != null && Boolean.TRUE.equals(features.video_call) && FeatureFlags.videoCallPool;
    }
}
