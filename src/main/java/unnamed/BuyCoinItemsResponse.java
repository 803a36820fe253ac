/*
 * Gson maps the server's items array onto this list. Each entry's product id, coin amount and
 * price arrive as strings, so callers must parse any number they need.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import dev.brasano.tubecomment.net.response.BaseResponse;

/** The coin packs on sale. */
public class BuyCoinItemsResponse extends BaseResponse {
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("productId")
        public String productId;

        @SerializedName("coin")
        public String coin;

        @SerializedName("price")
        public String price;
    }
}
