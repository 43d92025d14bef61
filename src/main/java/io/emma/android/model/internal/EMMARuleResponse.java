/*
 * Data holder for a rule returned by the server, filled by field name or by the listed serialized
 * names, with one helper that turns the shown time from seconds into milliseconds.
 */
package io.emma.android.model.internal;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class EMMARuleResponse {

    public Integer times;
    public Long emma_shown_time; // IN SECONDS
    public String emma_message;
    public Integer emma_position;
    public Integer emma_banner_time;
    public Integer emma_banner_max;
    public String emma_url_banner_sp;
    public String emma_url_banner_tb;
    public String emma_background_color;
    public String emma_text_color;
    public Integer id;
    public String type;
    public Integer canClose;
    @SerializedName(value = "URL")
    public String url;
    @SerializedName(value = "IMAGE_URL")
    public String imageUrl;
    public Map<String, String> params = new HashMap<>();
    public Integer emma_show_on;
    @SerializedName(value = "vertical_location")
    public int verticalLocation;
    @SerializedName(value = "horizontal_location")
    public int horizontalLocation;

    /**
     * Multiplies the seconds value by 1000, so 5 becomes 5000; emma_shown_time must be set,
     * because unboxing a null Long throws NullPointerException.
     */
    public Long getStripShownTime() {
        return emma_shown_time * 1000;
    }
}
