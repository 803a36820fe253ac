/*
 * Restarts a campaign search from scratch when its view is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import dev.brasano.tubecomment.myaccount.newcampaign.NewCampaignActivity;

public class CampaignSearchClickListener implements View.OnClickListener {

    public final NewCampaignActivity activity;
    public final EditText searchField;

    public CampaignSearchClickListener(final NewCampaignActivity activity,
                                       final EditText searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public void onClick(View view) {
        // The paging token, adapter items and campaign list are reset before the search starts, so
        // nothing from the previous query is kept; the query is the field text with surrounding
        // whitespace trimmed.
        activity.nextPageToken = "";
        activity.adapter.clear();
        CampaignUtils.resetCampaignList(activity);

        String query = searchField.getText().toString().trim();
        NewCampaignActivity.startSearch(activity, query);
    }

}
