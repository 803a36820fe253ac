/*
 * Reply to login: the user record, a list of API keys, an access token and server settings such as
 * coin amounts, modes, timers and campaign bounds, each held as a string that callers must parse.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.UserInfo;

public class LoginResponse extends BaseResponse {
    /**
     * The JSON key here is userInfor, spelled differently from the userInfo key that
     * GetUserInfoResponse reads.
     */
    @SerializedName("userInfor")
    public UserInfo userInfor;

    @SerializedName("apiKey")
    public List<String> apiKey;

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("coinReceiveCampaign")
    public String coinReceiveCampaign;

    @SerializedName("coinCreateCampaign")
    public String coinCreateCampaign;

    @SerializedName("coinReceiveWatchAds")
    public String coinReceiveWatchAds;

    @SerializedName("isReferApp")
    public String isReferApp;

    @SerializedName("quickMode")
    public String quickMode;

    @SerializedName("searchMode")
    public String searchMode;

    @SerializedName("timeWatchVideo")
    public String timeWatchVideo;

    @SerializedName("timer")
    public String timer;

    @SerializedName("campaignMin")
    public String campaignMin;

    @SerializedName("campaignMax")
    public String campaignMax;

    public LoginResponse() {
    }
}
