/*
 * Reports a token-paged YouTube video search to NewCampaignActivity. onStart picks the full
 * loading dialog or the load-more bar by whether a next-page token is stored. onSuccess appends
 * the page's videos as CampaignResult items and saves the next token. onError shows a quota alert
 * or an error message.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.myaccount.newcampaign.NewCampaignActivity;
import dev.brasano.tubecomment.youtube.SearchResult.VideoResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCallback implements SearchCallback {
    public final NewCampaignActivity owner;

    public SearchResultCallback(NewCampaignActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        // Both indicators are hidden because onStart may have shown either one.
        owner.hideLoading();
        owner.pbLoadMore.setVisibility(View.GONE);
        if (e instanceof GoogleJsonResponseException) {
            GoogleJsonResponseException ex = (GoogleJsonResponseException) e;
            // 403 is reported to the user as the search quota limit, any other code as an error
            if (ex.getDetails().getCode() == 403) {
                DialogUtils.showAlert(owner,
                        owner.getString(R.string.quote_limit_search_content));
            } else {
                NewCampaignActivity.showError(owner, e.getMessage());
            }
        } else if ("Daily Limit Exceeded".equals(e.getMessage())) {
            // A non-JSON error whose message is exactly this text gets the same quota alert as a
            // 403.
            DialogUtils.showAlert(owner,
                    owner.getString(R.string.quote_limit_search_content));
        } else {
            NewCampaignActivity.showError(owner, e.getMessage());
        }
    }

    @Override
    public void onStart() {
        // First page shows the loading dialog, later pages the load-more bar
        if (TextUtils.isEmpty(owner.nextPageToken)) {
            owner.showLoading(owner.getString(R.string.loading), false);
        } else {
            owner.pbLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object objectResult, SearchPage nextSearchPage) {
        owner.hideLoading();
        owner.pbLoadMore.setVisibility(View.GONE);
        // The cast is unchecked, so a list holding another element type fails only inside the loop
        // below.
        List<VideoResult> objects = (List) objectResult;
        List<CampaignResult> results = new ArrayList<>();
        for (VideoResult c : objects) {
            results.add(new CampaignResult(c));
        }
        // The results reach the adapter before the token is updated. A null or empty token on the
        // last page makes the next onStart show the full loading dialog again.
        owner.adapter.addItems(results);
        // Remember the token for the next page
        owner.nextPageToken = nextSearchPage.nextPageToken;
    }
}
