package unnamed;

import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.net.response.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quick mode's progress update: once the server has it, the campaign is marked as sent and
 * YouTube opens.
 */
public class UpdateProgressCallback implements Callback<BaseResponse> {
    public final CommentActivity activity;

    public UpdateProgressCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        activity.dismissProgressDialog();
        if (CampaignApi.isSuccess(response.body())) {
            CommentActivity.setLastCampaignId(activity, CommentActivity.getCampaignId(activity));
            CommentActivity.callLaunchYoutube(activity);
        } else {
            CommentActivity.callShowMessage(activity, CampaignApi.errorOf(response));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        activity.dismissProgressDialog();
        CommentActivity.callShowMessageResource(activity, dev.brasano.tubecomment.R.string.connect_server_err);
    }
}
