/*
 * Shared set-up for the network tests. startServer opens the campaign server on the port named in
 * the app's server_url string. signIn then logs a user in with a real, blocking login call and
 * saves the answer as the login screen does. The server must be running first, since signIn and
 * firstCampaignToEarn both send it requests.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.LoginActivity;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.net.response.LoginResponse;
import dev.brasano.tubecomment.SubExApplication;

/** Starts the stand-in server where the app's setting points, and waits for its answers. */
public final class TestSupport {

    public static CampaignServer startServer() throws Exception {
        // Only the port is read from the URL; Uri.getPort gives -1 when the URL names none.
        int port = Uri.parse(SubExApplication.appContext.getString(R.string.server_url)).getPort();
        CampaignServer server = new CampaignServer(port);
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep allow about five seconds; the condition is checked after
        // each idle, and the sleep gives other threads time to post their answers.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Registers the user at the server and saves the session as the login screen does. */
    public static void signIn(String email) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("timestamp", timestamp);
        params.put("token", Analytics.createSecureToken(timestamp));
        params.put("thumbUrl", "https://example.com/" + email + ".jpg");
        params.put("name", email);
        // execute() sends the login on this thread and waits for its answer.
        LoginResponse response = CampaignApi.service.login(params).execute().body();
        LoginActivity.saveLoginResponse(new LoginActivity(), response);
        // The keys are saved as their Gson JSON text.
        Prefs.put("pref_api_keys", new Gson().toJson(response.apiKey));
        Prefs.put("pref_account_thumb_url", params.get("thumbUrl"));
    }

    /** The first campaign the server offers this user to earn from, as the earn list gets it. */
    public static CampaignInfo firstCampaignToEarn() throws Exception {
        Map<String, String> params = CampaignApi.newParams();
        params.put("country", "0");
        params.put("category", "0");
        params.put("lastCampaignId", String.valueOf(Integer.MAX_VALUE));
        params.put("maxResult", "20");
        params.put("orderBy", "1");
        // An empty campaign list throws IndexOutOfBoundsException here.
        return new CampaignInfo(CampaignApi.service.getListCampaign(params).execute().body().campaigns.get(0));
    }

    public static GoogleSignInAccount account(String email, String name) throws Exception {
        // A null email becomes JSON null rather than a quoted string.
        return GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":" + (email == null ? "null" : "\"" + email + "\"")
                + ",\"displayName\":\"" + name + "\",\"expirationTime\":9999999999,"
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
    }
}
