/*
 * Maps one entry of ListCampaignResponse's campaigns list; it does not extend BaseResponse, and it
 * keeps every value, counts and times included, as a string.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

public class CampaignResponse {
    @SerializedName("campaignId")
    public String campaignId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("type")
    public String type;

    /**
     * JSON videoId fills sourceId; videoName, createAt, finishedAt and videoTime likewise map to
     * differently named fields.
     */
    @SerializedName("videoId")
    public String sourceId;

    @SerializedName("videoName")
    public String sourceName;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    @SerializedName("progress")
    public String progress;

    @SerializedName("total")
    public String total;


    @SerializedName("countryId")
    public String countryId;

    @SerializedName("createAt")
    public String timeCreate;

    @SerializedName("finishedAt")
    public String timeFinish;

    @SerializedName("videoTime")
    public String time;

    public CampaignResponse() {
    }
}
