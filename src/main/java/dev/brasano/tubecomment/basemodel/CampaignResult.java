/*
 * Builds a campaign either from a video search hit, before any campaign exists on the server, or
 * from a server response.
 */
package dev.brasano.tubecomment.basemodel;

import dev.brasano.tubecomment.net.response.CampaignResponse;
import dev.brasano.tubecomment.youtube.SearchResult;

/**
 * A campaign found for the comment screen, or one being made for a video the search found.
 */
public class CampaignResult extends CampaignInfo {

    /**
     * Only the video's fields are set here; campaignId, progress, total, type and countryId stay
     * null.
     */
    public CampaignResult(SearchResult.VideoResult video) {
        sourceId = video.videoId;
        sourceName = video.title;
        userName = video.channelTitle;
        thumb = video.thumbUrl;
    }

    public CampaignResult(CampaignResponse response) {
        super(response);
    }
}
