/*
 * Reply to createCampaign: a campaignId and a point string beside the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class CreateCampaignResponse extends BaseResponse {
    @SerializedName("campaignId")
    public String campaignId;

    @SerializedName("point")
    public String point;
}
