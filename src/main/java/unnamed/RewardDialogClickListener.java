package unnamed;

import android.view.View;

import dev.brasano.tubecomment.LoginActivity;
import dev.brasano.tubecomment.net.response.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reward dialog's agree button: turns the invite notice off on the server, then goes on to
 * the main screen.
 */
public class RewardDialogClickListener implements View.OnClickListener, Callback<BaseResponse> {
    public final LoginActivity activity;

    public RewardDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        CampaignApi.service.turnOffInviteNoti(CampaignApi.newParams()).enqueue(this);
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        LoginCallback.openMainScreen(activity);
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        LoginCallback.openMainScreen(activity);
    }
}
