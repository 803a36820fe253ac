/*
 * Reply to watchVideoAds, adding a point string to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class WatchVideoAdsResponse extends BaseResponse {
    @SerializedName("point")
    public String point;
}
