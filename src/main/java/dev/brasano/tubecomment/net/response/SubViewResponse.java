/*
 * Reply to subOrView, adding a point string to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class SubViewResponse extends BaseResponse {
    @SerializedName("point")
    public String point;
}
