/*
 * Reply to getListCampaign and getMyCampaign: CampaignResponse entries under campaigns, plus a
 * lastCampaignId string.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCampaignResponse extends BaseResponse {
    @SerializedName("lastCampaignId")
    public String lastCampaignId;

    @SerializedName("campaigns")
    public List<CampaignResponse> campaigns;
}
