package unnamed;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.net.response.ListCampaignResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of campaigns to earn from. For the comment screen: the next campaign after the cursor,
 * or, when none is left, the cursor back at the start and an offer to reload.
 */
public class CampaignListCallback implements Callback<ListCampaignResponse> {
    public final CommentActivity activity;

    public CampaignListCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ListCampaignResponse> call, Response<ListCampaignResponse> response) {
        ListCampaignResponse body = response.body();
        if (!CampaignApi.isSuccess(body)) {
            onFailure(call, null);
        } else if (body.campaigns == null || body.campaigns.isEmpty()) {
            CommentActivity.setLoading(activity, false);
            CommentActivity.setCampaignKey(activity, "1".equals(activity.orderBy) ? String.valueOf(Integer.MAX_VALUE) : "-1");
            new CommentActivityListener(activity).showReloadDialog();
        } else {
            CommentActivity.setCampaignKey(activity, body.lastCampaignId);
            CommentActivity.callApplyCampaignResult(activity, new CampaignResult(body.campaigns.get(0)));
        }
    }

    @Override
    public void onFailure(Call<ListCampaignResponse> call, Throwable t) {
        CommentActivity.setLoading(activity, false);
        CommentActivity.callShowMessageResource(activity, R.string.connect_server_err);
    }
}
