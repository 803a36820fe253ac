package unnamed;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
