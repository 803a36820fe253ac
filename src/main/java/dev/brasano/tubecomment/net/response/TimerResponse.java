/*
 * Adds a timer string, from JSON key timer, to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class TimerResponse extends BaseResponse {
    @SerializedName("timer")
    public String timer;
}
