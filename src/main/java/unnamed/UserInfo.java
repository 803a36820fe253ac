package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The user the server returns at login (userInfor) and with user info (userInfo).
 */
public class UserInfo {
    @SerializedName("userId")
    public String userId;

    @SerializedName("email")
    public String email;

    @SerializedName("point")
    public String point;

    @SerializedName("jointAt")
    public String jointAt;

    @SerializedName("userName")
    public String userName;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    @SerializedName("views")
    public String views;

    @SerializedName("channelId")
    public String channelId;
}
