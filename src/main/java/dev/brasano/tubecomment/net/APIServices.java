/*
 * Declares the backend endpoints as a Retrofit interface, grouped by feature: blacklist, invites
 * and ranking, login and coin earning, campaign management and creation, coin purchases and user
 * reports. Every method takes its request fields as a string map, sends them as a form-encoded
 * POST, and returns a Call typed to the reply class the body is read into. Most reply classes
 * extend BaseResponse, so success and error_code come back alongside each endpoint's own fields.
 */
package dev.brasano.tubecomment.net;

import dev.brasano.tubecomment.net.response.BaseResponse;
import dev.brasano.tubecomment.net.response.BlackListReponse;
import dev.brasano.tubecomment.net.response.CreateCampaignResponse;
import dev.brasano.tubecomment.net.response.InvitedRewardResponse;
import dev.brasano.tubecomment.net.response.ListCampaignResponse;
import dev.brasano.tubecomment.net.response.ListViewerResponse;
import dev.brasano.tubecomment.net.response.LoginResponse;
import dev.brasano.tubecomment.net.response.RankListResponse;
import dev.brasano.tubecomment.net.response.ReportUserResponse;
import dev.brasano.tubecomment.net.response.SubViewResponse;
import dev.brasano.tubecomment.net.response.WatchVideoAdsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.BuyCoinItemsResponse;
import unnamed.BuyCoinResponse;

/**
 * Retrofit generates the implementation from these annotations; nothing is sent until the returned
 * Call is executed or enqueued, and each Call runs at most once, so clone() it to repeat a
 * request.
 */
public interface APIServices {


    /******************************************************************************
     * COMMON API
     ******************************************************************************/
    @FormUrlEncoded
    @POST("/getBlackListV001")
    Call<BlackListReponse> getBlacklist(@FieldMap Map<String,String> map);

    /**
     * The reply's point field is its only value beyond the base fields.
     */
    @FormUrlEncoded
    @POST("/inviteV001")
    Call<InvitedRewardResponse> invitedReward(@FieldMap Map<String,String> map);

    /**
     * Returns a page of RankUser entries together with a lastUserId string.
     */
    @FormUrlEncoded
    @POST("/getViewsSubsRankV001")
    Call<RankListResponse> getRankList(@FieldMap Map<String,String> map);



    /******************************************************************************
     * EARN COIN
     ******************************************************************************/
    @FormUrlEncoded
    @POST("/users.logInvaaa3")
    Call<LoginResponse> login(@FieldMap Map<String,String> map);

    /**
     * Shares ListCampaignResponse with getMyCampaign, so both lists carry a lastCampaignId beside
     * the campaigns.
     */
    @FormUrlEncoded
    @POST("/campaign.getAllViewCampaignsV001")
    Call<ListCampaignResponse> getListCampaign(@FieldMap Map<String,String> map);

    /**
     * The reply carries a point string next to success and error_code.
     */
    @FormUrlEncoded
    @POST("/campaign.subOrViewV001")
    Call<SubViewResponse> subOrView(@FieldMap Map<String,String> map);



    /**
     * Only success and error_code come back, with no payload of its own.
     */
    @FormUrlEncoded
    @POST("/turnOffNotiInviteV001")
    Call<BaseResponse> turnOffInviteNoti(@FieldMap Map<String,String> map);


    /******************************************************************************
     * CAMPAIGN MANAGEMENT
     ******************************************************************************/
    @FormUrlEncoded
    @POST("/campaign.getAllMyCampaignsV001")
    Call<ListCampaignResponse> getMyCampaign(@FieldMap Map<String,String> map);

    /**
     * As with turnOffInviteNoti, the reply holds only the base fields.
     */
    @FormUrlEncoded
    @POST("/campaign.deleteV001")
    Call<BaseResponse> removeCampaign(@FieldMap Map<String, String> map);

    /**
     * Returns ViewerInfo entries with a lastViewerId string.
     */
    @FormUrlEncoded
    @POST("/campaign.getListViewersV001")
    Call<ListViewerResponse> getListViewers(@FieldMap Map<String, String> map);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, whereas
     * the slash-led paths resolve from the host root.
     */
    @FormUrlEncoded
    @POST("reportCampaignV001")
    Call<BaseResponse> reportCampaign(@FieldMap Map<String, String> map);

    /**
     * The reply carries a point string.
     */
    @FormUrlEncoded
    @POST("/watchVideoCoinV001")
    Call<WatchVideoAdsResponse> watchVideoAds(@FieldMap Map<String, String> map);

    /******************************************************************************
     * UNIT CREATE CAMPAIGN
     ******************************************************************************/
    @FormUrlEncoded
    @POST("/campaign.createNewV001")
    Call<CreateCampaignResponse> createCampaign(@FieldMap Map<String,String> map);

    /**
     * Also slash-less, so it is resolved relative to the base URL's path.
     */
    @FormUrlEncoded
    @POST("campaign.updateCampaignProgressV001")
    Call<BaseResponse> updateCampaignProgress(@FieldMap Map<String,String> map);


    /******************************************************************************
     * STAR REQUEST
     ******************************************************************************/
    /**
     * API for buy coins
     * @param map params
     * @return status
     */
    @FormUrlEncoded
    @POST("/iapV001")
    Call<BuyCoinResponse> buyCoinItem(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("/getIAPItemsV001")
    Call<BuyCoinItemsResponse> getBuyCoinItems(@FieldMap Map<String,String> map);


    /******************************************************************************
     * USER REQUEST
     ******************************************************************************/
    @FormUrlEncoded
    @POST("/addUserToBlackListV001")
    Call<ReportUserResponse> reportUser(@FieldMap Map<String,String> map);

}
