/*
 * Retrofit callback for pages of the user's own campaigns. A successful body stops both loading
 * indicators, converts each campaign, appends the page through the adapter and saves the new
 * cursor. Any other answer falls through to onFailure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.myaccount.CampaignFragment;
import dev.brasano.tubecomment.net.response.CampaignResponse;
import dev.brasano.tubecomment.net.response.ListCampaignResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A page of the user's campaigns: appended, and the cursor moves on. */
public class CampaignsCallback implements Callback<ListCampaignResponse> {
    public final CampaignFragment fragment;

    public CampaignsCallback(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListCampaignResponse> call, Response<ListCampaignResponse> response) {
        ListCampaignResponse body = response.body();
        if (!CampaignApi.isSuccess(body)) {
            // An unsuccessful or missing body is handled exactly like a network failure.
            onFailure(call, null);
            return;
        }
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.pbLoadMore.setVisibility(View.GONE);
        List<CampaignInfo> page = new ArrayList<>();
        for (CampaignResponse campaign : body.campaigns) {
            page.add(new CampaignInfo(campaign));
        }
        fragment.adapter.addItems(page);
        fragment.lastCampaignId = body.lastCampaignId;
    }

    @Override
    public void onFailure(Call<ListCampaignResponse> call, Throwable t) {
        // The indicators stop here too, so a failed load never leaves a spinner running.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.pbLoadMore.setVisibility(View.GONE);
        Toast.makeText(fragment.getContext(), R.string.connect_server_err, Toast.LENGTH_LONG).show();
    }
}
