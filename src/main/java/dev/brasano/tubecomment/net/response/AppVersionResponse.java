/*
 * Adds a version string, from JSON key version, to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponse extends BaseResponse {
    @SerializedName("version")
    public String version;
}
