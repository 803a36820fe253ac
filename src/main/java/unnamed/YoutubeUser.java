/*
 * Plain holder for the user's name, handle, avatar URL and access token. The fields are public, so
 * code and tests also set them directly, as with name and accessToken.
 */
package unnamed;

/**
 * The signed-in YouTube user, kept as JSON in pref_youtube_user_entity. The access token is the
 * YouTube web session's cookies, taken when the web login is checked.
 */
public class YoutubeUser {
    public String name;
    public String handle;
    public String avatarUrl;
    public String accessToken;

    public void setName(String name) {
        this.name = name;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
