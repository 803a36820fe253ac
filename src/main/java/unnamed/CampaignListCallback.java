/*
 * Serves two screens from one Retrofit callback, and the constructor used decides the path,
 * because exactly one of activity and fragment is set. For the fragment, success and failure both
 * go through showPage. For the comment screen, the first campaign of the page is applied and the
 * cursor saved. An empty page resets the cursor and offers a reload, and a failure shows the
 * connection error.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.earncoin.view.ListCampaignAdapter;
import dev.brasano.tubecomment.net.response.CampaignResponse;
import dev.brasano.tubecomment.net.response.ListCampaignResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of campaigns to earn from. For the comment screen: the next campaign after the cursor,
 * or, when none is left, the cursor back at the start and an offer to reload. For the earn list:
 * the page is appended and the cursor moves; a short page ends the paging.
 */
public class CampaignListCallback implements Callback<ListCampaignResponse> {
    public final CommentActivity activity;
    public final LikeCampaignsFragment fragment;

    public CampaignListCallback(CommentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public CampaignListCallback(LikeCampaignsFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListCampaignResponse> call, Response<ListCampaignResponse> response) {
        ListCampaignResponse body = response.body();
        // The fragment path checks success inside showPage, so an unsuccessful or null body also
        // goes there.
        if (fragment != null) {
            showPage(body);
        } else if (!CampaignApi.isSuccess(body)) {
            onFailure(call, null);
        } else if (body.campaigns == null || body.campaigns.isEmpty()) {
            CommentActivity.setLoading(activity, false);
            // The reset value depends on the sort order: orderBy "1" sets the cursor to
            // Integer.MAX_VALUE as a string, and any other order sets "-1".
            CommentActivity.setCampaignKey(activity, "1".equals(activity.orderBy) ? String.valueOf(Integer.MAX_VALUE) : "-1");
            new CommentActivityListener(activity).showReloadDialog();
        } else {
            // Only the first campaign of the page is shown, but the cursor moves to the page's
            // lastCampaignId.
            CommentActivity.setCampaignKey(activity, body.lastCampaignId);
            CommentActivity.callApplyCampaignResult(activity, new CampaignResult(body.campaigns.get(0)));
        }
    }

    private void showPage(ListCampaignResponse body) {
        // The indicators are stopped before the success check, so they also stop on failure.
        LikeCampaignsFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        LikeCampaignsFragment.getPbLoadMore(fragment).setVisibility(View.GONE);
        LikeCampaignsFragment.setInitialLoad(fragment, false);
        if (!CampaignApi.isSuccess(body)) {
            // Scrolling to the end tries the page again.
            LikeCampaignsFragment.setLoadMoreEnabled(fragment, true);
            Toast.makeText(fragment.getContext(), R.string.connect_server_err, Toast.LENGTH_LONG).show();
            return;
        }
        ListCampaignAdapter<CampaignInfo> adapter = LikeCampaignsFragment.getAdapter(fragment);
        // The inserted range starts at the old count: 20 rows plus a page of 20 reports positions
        // 20 to 39.
        int start = adapter.items.size();
        for (CampaignResponse campaign : body.campaigns) {
            CampaignInfo info = new CampaignInfo(campaign);
            adapter.items.add(info);
            // Each campaign goes into both the adapter's items and allItems.
            adapter.allItems.add(info);
        }
        adapter.notifyItemRangeInserted(start, body.campaigns.size());
        // An empty page leaves the cursor where it was.
        if (!body.campaigns.isEmpty()) {
            LikeCampaignsFragment.setCursor(fragment, body.lastCampaignId);
        }
        // Paging stays on only after a full page of 20. A page of 19 or fewer stops further loads.
        LikeCampaignsFragment.setLoadMoreEnabled(fragment, body.campaigns.size() == 20);
    }

    @Override
    public void onFailure(Call<ListCampaignResponse> call, Throwable t) {
        if (fragment != null) {
            // A null body makes showPage take its failure branch, because isSuccess(null) is
            // false.
            showPage(null);
            return;
        }
        CommentActivity.setLoading(activity, false);
        CommentActivity.callShowMessageResource(activity, R.string.connect_server_err);
    }
}
