package unnamed;

import dev.brasano.tubecomment.LoginActivity;
import dev.brasano.tubecomment.net.response.InvitedRewardResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The invite reward asked for after login: a positive point shows the reward dialog, anything
 * else goes on to the main screen.
 */
public class InviteRewardCallback implements Callback<InvitedRewardResponse> {
    public final LoginActivity activity;

    public InviteRewardCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<InvitedRewardResponse> call, Response<InvitedRewardResponse> response) {
        InvitedRewardResponse body = response.body();
        if (CampaignApi.isSuccess(body) && body.point != null && Long.parseLong(body.point) > 0) {
            activity.hideLoading();
            Prefs.put("pref_user_point", String.valueOf(Long.parseLong(Prefs.get("pref_user_point")) + Long.parseLong(body.point)));
            LoginActivity.showRewardDialog(activity, body.point);
        } else {
            LoginCallback.openMainScreen(activity);
        }
    }

    @Override
    public void onFailure(Call<InvitedRewardResponse> call, Throwable t) {
        LoginCallback.openMainScreen(activity);
    }
}
