/*
 * Reply to getRankList: RankUser entries under users and a lastUserId string, over the base
 * fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.RankUser;

public class RankListResponse extends BaseResponse {
    @SerializedName("lastUserId")
    public String lastUserId;

    @SerializedName("users")
    public List<RankUser> users;
}
