/*
 * Gson fills the three strings from JSON keys of the same names, and Serializable allows passing
 * instances through Intents or Bundles.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user who earned from a campaign. */
public class ViewerInfo implements Serializable {
    @SerializedName("userId")
    public String userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("thumbUrl")
    public String thumbUrl;
}
