/*
 * Holds success and error_code, the string fields inherited by reply classes extending it.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("success")
    public String success;

    @SerializedName("error_code")
    public String errorCode;
}
