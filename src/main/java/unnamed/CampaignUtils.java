/*
 * Resets the new-campaign search list: hides the load-more spinner and scrolls back to the first
 * row.
 */
package unnamed;

import android.view.View;

import dev.brasano.tubecomment.myaccount.newcampaign.NewCampaignActivity;

public final class CampaignUtils {
    /** A new search starts at the top with no page loading. */
    public static void resetCampaignList(NewCampaignActivity activity) {
        activity.pbLoadMore.setVisibility(View.GONE);
        activity.rvResults.scrollToPosition(0);
    }
}
