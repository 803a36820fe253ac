/*
 * Adds a status string, from JSON key status, to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class AppMaintainResponse extends BaseResponse {
    @SerializedName("status")
    public String status;
}
