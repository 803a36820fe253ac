package unnamed;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.net.response.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A reported video: the next campaign is loaded in its place. */
public class ReportCampaignCallback implements Callback<BaseResponse> {
    public final CommentActivity activity;

    public ReportCampaignCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (CampaignApi.isSuccess(response.body())) {
            CommentActivity.callShowMessageResource(activity, R.string.report_sent);
            CommentActivity.setLoading(activity, true);
            CommentActivity.callLoadCampaigns(activity, CommentActivity.getCampaignKey(activity));
        } else {
            CommentActivity.callShowMessage(activity, CampaignApi.errorOf(response));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        CommentActivity.callShowMessageResource(activity, R.string.connect_server_err);
    }
}
