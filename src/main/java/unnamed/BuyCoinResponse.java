/*
 * Gson fills point from the response's point field, as a string, alongside the base response
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import dev.brasano.tubecomment.net.response.BaseResponse;

/** A bought pack credited: the user's new coin total. */
public class BuyCoinResponse extends BaseResponse {
    @SerializedName("point")
    public String point;
}
