package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.function.BooleanSupplier;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;

/** Starts the stand-in server where the app's setting points, and waits for its answers. */
public final class TestSupport {

    public static CampaignServer startServer() throws Exception {
        int port = Uri.parse(SubExApplication.appContext.getString(R.string.server_url)).getPort();
        CampaignServer server = new CampaignServer(port);
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    public static GoogleSignInAccount account(String email, String name) throws Exception {
        return GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":" + (email == null ? "null" : "\"" + email + "\"")
                + ",\"displayName\":\"" + name + "\",\"expirationTime\":9999999999,"
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
    }
}
