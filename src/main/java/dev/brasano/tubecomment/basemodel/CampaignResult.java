package dev.brasano.tubecomment.basemodel;

import dev.brasano.tubecomment.net.response.CampaignResponse;

/**
 * A campaign found for the comment screen.
 */
public class CampaignResult extends CampaignInfo {

    public CampaignResult(CampaignResponse response) {
        super(response);
    }
}
