package unnamed;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.Map;

import dev.brasano.tubecomment.LoginActivity;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.MainActivity;
import dev.brasano.tubecomment.net.response.LoginResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to login: the session is saved, then the invite reward is asked for when
 * the server has refer-app on, else the main screen opens. A refused login leaves the sign-in
 * button to try again.
 */
public class LoginCallback implements Callback<LoginResponse> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse body = response.body();
        if (!CampaignApi.isSuccess(body)) {
            activity.hideLoading();
            activity.showMessage(CampaignApi.errorOf(response));
            return;
        }
        LoginActivity.saveLoginResponse(activity, body);
        // Kept for the video search, which takes one of these keys.
        Prefs.put("pref_api_keys", new Gson().toJson(body.apiKey, new StringListTypeToken().getType()));
        if ("1".equals(body.isReferApp)) {
            Map<String, String> params = CampaignApi.newParams();
            CampaignApi.service.invitedReward(params).enqueue(new InviteRewardCallback(activity));
        } else {
            openMainScreen(activity);
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        activity.hideLoading();
        activity.showMessage(activity.getString(R.string.connect_server_err));
    }

    public static void openMainScreen(LoginActivity activity) {
        activity.hideLoading();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
