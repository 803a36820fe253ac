package dev.brasano.tubecomment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import dev.brasano.tubecomment.net.response.LoginResponse;

import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.CampaignApi;
import unnamed.LoginCallback;
import unnamed.Prefs;
import unnamed.RewardDialogClickListener;
import unnamed.ShowSignInRunnable;
import unnamed.UserInfo;

/**
 * Login screen. It signs in with a Google account, registers that account with the campaign
 * server, and stores the session and config the server returns in Prefs.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public SignInButton signInButton;
    public GoogleSignInClient googleSignInClient;
    public LinearLayout textContainer;
    public RelativeLayout mainLayout;
    public Context mContext;

    /**
     * These static forms take the activity explicitly, so code outside this class can reach its
     * views.
     */
    public static RelativeLayout getMainLayout(LoginActivity activity) {
        return activity.mainLayout;
    }

    public static LinearLayout getTextContainer(LoginActivity activity) {
        return activity.textContainer;
    }

    public static SignInButton getSignInButton(LoginActivity activity) {
        return activity.signInButton;
    }

    /*
     * Show errorDialog.
     */
    public void showErrorDialog(int code) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Request code 1002 routes this dialog's result to the 1002 branch of onActivityResult.
        Dialog dialog = availability.getErrorDialog(this, code, 1002);
        dialog.show();
    }

    /**
     * The token is built from the timestamp, and the same timestamp string is sent with it, so
     * both must come from one clock reading. The server reply is handled by LoginCallback.
     */
    public final void registerUser(String email, String thumbUrl, String name) {
        long timestamp = System.currentTimeMillis();
        String token = Analytics.createSecureToken(timestamp + "");

        // An empty token means no request is sent. Loading is hidden here because no callback will
        // run to hide it.
        if (token.isEmpty()) {
            showMessage(R.string.create_secure_email_err);
            hideLoading();
            return;
        }
        CampaignApi.login(email, timestamp + "", token, thumbUrl, name, new LoginCallback(this));
    }

    public static void showRewardDialog(LoginActivity activity, String coin) {
        activity.showRewardDialog(coin);
    }

    public final void showRewardDialog(String coin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View customView = inflater.inflate(R.layout.dialog_rewared, null);
        Button agreeButton = customView.findViewById(R.id.agree);
        TextView titleView = customView.findViewById(R.id.title);
        TextView contentView = customView.findViewById(R.id.content);
        TextView coinView = customView.findViewById(R.id.coin);

        titleView.setText(R.string.congratulations);
        contentView.setText(getString(R.string.invite_reward_content_dialog));
        // The coin value is shown exactly as given, with no number formatting.
        coinView.setText(String.format("%s", coin));

        // The whole custom view, including the button, goes in the title slot.
        builder.setCustomTitle(customView);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled, so the agree button's listener is the only way out.
        alertDialog.setCancelable(false);
        agreeButton.setOnClickListener(new RewardDialogClickListener(this));
        alertDialog.show();
    }

    public static void saveLoginResponse(LoginActivity activity, LoginResponse loginResponse) {
        activity.saveLoginResponse(loginResponse);
    }

    /**
     * Overwrites every stored session and config key. userInfor must not be null. Config values
     * the server sends as null or empty fall back to string defaults; for example, an empty
     * campaignMax stores "1000".
     */
    public final void saveLoginResponse(LoginResponse loginResponse) {
        UserInfo userInfor = loginResponse.userInfor;

        Prefs.put("pref_timer", loginResponse.timer);
        Prefs.put("pref_app_token", loginResponse.accessToken);
        Prefs.put("pref_user_id", userInfor.userId);
        Prefs.put("pref_user_email", userInfor.email);
        Prefs.put("pref_user_point", userInfor.point);
        Prefs.put("pref_user_joint_at", userInfor.jointAt);
        Prefs.put("pref_channel_name", userInfor.userName);
        Prefs.put("pref_thumb_url", userInfor.thumbUrl);
        Prefs.put("pref_app_user_views", userInfor.views);
        String channelId = userInfor.channelId;
        // A null or empty channel id is stored as "", never as null.
        Prefs.put("channel_id", TextUtils.isEmpty(channelId) ? "" : channelId);

        // Get Search Mode
        String searchMode = loginResponse.searchMode;
        Prefs.put("pref_search_mode", TextUtils.isEmpty(searchMode) ? "1" : searchMode);
        // Get Min, Max campaign.
        String min = loginResponse.campaignMin;
        Prefs.put("pref_config_campaign_min", TextUtils.isEmpty(min) ? "1" : min);
        String max = loginResponse.campaignMax;
        Prefs.put("pref_config_campaign_max", TextUtils.isEmpty(max) ? "1000" : max);
        // Get coin when create new campaign
        String coinCreateCampaign = loginResponse.coinCreateCampaign;
        Prefs.put("pref_config_coin_create_campaign", TextUtils.isEmpty(coinCreateCampaign) ? "10" : coinCreateCampaign);
        // Get coin when receiving campaign
        String coinReceiveCampaign = loginResponse.coinReceiveCampaign;
        Prefs.put("pref_config_coin_receive_campaign", TextUtils.isEmpty(coinReceiveCampaign) ? "10" : coinReceiveCampaign);
        // Get time watch video
        String timeWatchVideo = loginResponse.timeWatchVideo;
        Prefs.put("pref_config_time_watch_video", TextUtils.isEmpty(timeWatchVideo) ? "30" : timeWatchVideo);
        // Get coin when watch ads
        String coinReceiveWatchAds = loginResponse.coinReceiveWatchAds;
        Prefs.put("pref_config_coin_receive_watch_ads", TextUtils.isEmpty(coinReceiveWatchAds) ? "5" : coinReceiveWatchAds);
        // Get quick mode
        String quickMode = loginResponse.quickMode;
        Prefs.put("pref_config_quickmode", TextUtils.isEmpty(quickMode) ? "1" : quickMode);
        // Get whether refer app is enabled
        String isReferApp = loginResponse.isReferApp;
        Prefs.put("pref_config_referapp", TextUtils.isEmpty(isReferApp) ? "0" : isReferApp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 matches the startActivityForResult call in onClick.
        if (requestCode == 1004) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            Task<GoogleSignInAccount> task;

            // A missing result becomes a failed task, so the single catch below handles every
            // failure.
            if (result == null) {
                task = Tasks.forException(
                        ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
            } else if (result.getStatus().isSuccess() && result.getSignInAccount() != null) {
                task = Tasks.forResult(result.getSignInAccount());
            } else {
                task = Tasks.forException(
                        ApiExceptionUtil.fromStatus(result.getStatus()));
            }

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The same value is stored as the account name and sent as the email in
                // registerUser.
                Prefs.put("accountName", account.getEmail());
                SubExApplication.selectAccount(account.getAccount());
                // Fallback thumbnail for accounts without a photo. It must match the one used in
                // onCreate.
                String thumUrl = account.getPhotoUrl() == null
                        ? "https://lh3.googleusercontent.com/-cXXaVVq8nMM/AAAAAAAAAAI/AAAAAAAAAKI/_Y1WfBiSnRI/photo.jpg?sz=50"
                        : account.getPhotoUrl().toString();
                Prefs.put("pref_account_thumb_url", thumUrl);
                // Loading is shown before registering. registerUser hides it on token failure;
                // otherwise hiding it is left to the callback.
                showLoading(getString(R.string.loading), false);
                registerUser(account.getEmail(), thumUrl, account.getDisplayName());

            } catch (ApiException e) {
                // Any failure, including a cancelled sign-in, only shows the status code. The user
                // must tap sign in again.
                showMessage("signInResult:=" + e.getStatusCode());
            }
        } else if (requestCode == 1002) {
            // Any non-OK result from the Play services dialog only shows a toast. Sign-in is not
            // retried.
            if (resultCode != RESULT_OK) {
                Toast.makeText(mContext, getString(R.string.playservice_not_vailable), Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button: {
                // Play services are checked before the network. Resolvable errors show the system
                // dialog; other errors return with no message.
                int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
                boolean isPlayServiceUseable = code == ConnectionResult.SUCCESS;
                if (!isPlayServiceUseable) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    int code1 = availability.isGooglePlayServicesAvailable(this);
                    if (availability.isUserResolvableError(code1))
                        showErrorDialog(code1);
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // If there is no active network or it is not connected, a toast is shown and no
                // sign-in intent is started.
                boolean isConnected = networkInfo != null && networkInfo.isConnected();
                if (!isConnected) {
                    Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 1004);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;

        textContainer = findViewById(R.id.lnrTextContainer);
        mainLayout = findViewById(R.id.activity_main);
        // Set the dimensions of the sign-in button.
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setOnClickListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Previously signed-in account, if any
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // A stored account registers immediately and the sign-in UI is never shown. Without one,
        // ShowSignInRunnable runs after 2000 ms.
        if (account != null) {
            SubExApplication.selectAccount(account.getAccount());

            String thumUrl = account.getPhotoUrl() == null
                    ? "https://lh3.googleusercontent.com/-cXXaVVq8nMM/AAAAAAAAAAI/AAAAAAAAAKI/_Y1WfBiSnRI/photo.jpg?sz=50"
                    : account.getPhotoUrl().toString();
            registerUser(account.getEmail(), thumUrl, account.getDisplayName());
        } else {
            new Handler().postDelayed(new ShowSignInRunnable(this), 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The version code is refreshed on every resume under the same key the application
            // writes. If the lookup fails, it is only logged and the previous value stays.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            Prefs.put("pref_versioncode", versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
