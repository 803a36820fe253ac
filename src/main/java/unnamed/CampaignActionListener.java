/*
 * Callbacks a campaign row raises: a plain tap passes only its position, and a delete also passes
 * the campaign.
 */
package unnamed;

import dev.brasano.tubecomment.basemodel.CampaignInfo;

/** What a row of the user's campaigns asks of its list. */
public interface CampaignActionListener {
    void onItemClick(int position);

    void onDeleteClick(int position, CampaignInfo campaignInfo);
}
