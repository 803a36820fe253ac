/*
 * Reply to invitedReward, adding a point string to the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class InvitedRewardResponse extends BaseResponse {
    @SerializedName("point")
    public String point;
}
