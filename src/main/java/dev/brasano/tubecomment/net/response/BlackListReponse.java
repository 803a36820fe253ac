/*
 * Maps a blacklist reply: BlackListUser entries under users, plus a lastUserId string.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BlackListUser;

public class BlackListReponse extends BaseResponse {
    @SerializedName("users")
    public List<BlackListUser> users;

    @SerializedName("lastUserId")
    public String lastUserId;
}
