/*
 * Reads the JSON userInfo object into the user field, beside the base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import unnamed.UserInfo;

public class GetUserInfoResponse extends BaseResponse {
    @SerializedName("userInfo")
    public UserInfo user;
}
