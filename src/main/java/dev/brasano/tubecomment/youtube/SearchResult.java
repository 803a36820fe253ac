/*
 * Holds video search hits, whose plain fields are copied into a CampaignResult.
 */
package dev.brasano.tubecomment.youtube;

import java.io.Serializable;

/**
 * What the video search finds.
 */
public class SearchResult {

    public static class VideoResult implements Serializable {
        public String videoId, title, channelTitle, thumbUrl;
    }
}
