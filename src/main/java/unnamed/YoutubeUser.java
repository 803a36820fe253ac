package unnamed;

/**
 * The signed-in YouTube user, kept as JSON in pref_youtube_user_entity.
 */
public class YoutubeUser {
    public String name;
    public String handle;
    public String avatarUrl;
}
