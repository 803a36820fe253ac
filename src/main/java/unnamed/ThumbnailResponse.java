/*
 * Gson model that binds the JSON key "thumbnails" to a list of Thumbnail. The field stays null
 * when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThumbnailResponse {
    @SerializedName("thumbnails")
    public List<Thumbnail> thumbnails;

    public List<Thumbnail> getThumbnails() {
        return this.thumbnails;
    }
}
