package unnamed;

import java.math.BigInteger;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.net.response.SubViewResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reward for a comment: the server answers the user's new coin total, which is saved and
 * shown, and the wait before the next comment starts. A refused reward is only reported.
 */
public class SubOrViewCallback implements Callback<SubViewResponse> {
    public final CommentActivity activity;

    public SubOrViewCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SubViewResponse> call, Response<SubViewResponse> response) {
        SubViewResponse body = response.body();
        if (CampaignApi.isSuccess(body)) {
            Prefs.putString("pref_user_point", body.point);
            CommentActivity.getCoinText(activity).setText(Analytics.formatNumber(new BigInteger(body.point)));
            CommentActivity.setCanProceed(activity, false);
            CommentActivity.callShowMessageResource(activity, R.string.comment_rewarded);
            CommentActivity.callStartCountdown(activity);
        } else {
            CommentActivity.callShowMessage(activity, CampaignApi.errorOf(response));
        }
    }

    @Override
    public void onFailure(Call<SubViewResponse> call, Throwable t) {
        CommentActivity.callShowMessageResource(activity, R.string.connect_server_err);
    }
}
