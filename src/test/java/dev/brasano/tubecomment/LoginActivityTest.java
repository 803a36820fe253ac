/*
 * Robolectric tests of LoginActivity against a local CampaignServer started for each test. A
 * stored Play-services account registers at once, and a sign-in result registers the chosen
 * account. Failures show toasts without moving on. Each test checks what registration stored by
 * reading the server's user records and Prefs.
 */
package dev.brasano.tubecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.earncoin.MainActivity;
import unnamed.Prefs;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CampaignServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so users and tokens never carry over between tests.
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Play services keep their account store in a static: no account carries over to the next test.
        zzp.zzd(RuntimeEnvironment.getApplication()).clear();
    }

    /**
     * Peeks without consuming, so repeated calls inside waitUntil see the same intent.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void storedAccountRegistersShowsInviteRewardThenMainScreen() throws Exception {
        // How Play services store the signed-in account.
        zzp.zzd(RuntimeEnvironment.getApplication())
                .zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, TestSupport.account("ann@example.com", "Ann"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Registration runs in the background, and the invite-reward dialog is the first sign that
        // it finished.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(CampaignServer.INVITE_REWARD), ((android.widget.TextView) reward.findViewById(R.id.coin)).getText().toString());
        CampaignServer.User user = server.usersByEmail.get("ann@example.com");
        // Registration copies the server user's id, token and points into Prefs, together with a
        // timer of 60.
        assertEquals(user.id, Prefs.get("pref_user_id"));
        assertEquals(user.accessToken, Prefs.get("pref_app_token"));
        assertEquals("60", Prefs.get("pref_timer"));
        assertEquals(String.valueOf(user.point), Prefs.get("pref_user_point"));

        // Agreeing tells the server to turn off the invite notice, then opens the main screen and
        // finishes the login screen.
        reward.findViewById(R.id.agree).performClick();
        TestSupport.waitUntil(() -> nextStarted(activity) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(user.inviteNoticeOff);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInResultRegistersTheChosenAccount() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button starts hidden and appears only after 2 s of looper time.
        assertEquals(View.INVISIBLE, activity.signInButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());

        Intent data = new Intent()
                .putExtra("googleSignInAccount", TestSupport.account("bob@example.com", "Bob"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // 1004 is the sign-in request code, and the extras mimic what the sign-in activity
        // returns.
        activity.onActivityResult(1004, Activity.RESULT_OK, data);

        // Waits for the background registration to store the user id.
        TestSupport.waitUntil(() -> !Prefs.get("pref_user_id").isEmpty());
        assertEquals("bob@example.com", Prefs.get("accountName"));
        assertEquals(server.usersByEmail.get("bob@example.com").id, Prefs.get("pref_user_id"));
        assertFalse(Prefs.get("pref_account_thumb_url").isEmpty());
    }

    @Test
    public void failedSignInRefusedLoginAndUnreachableServerEachSaySoAndStay() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A cancelled result carries only a status, and its status code ends up in the toast text.
        activity.onActivityResult(1004, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("signInResult:=12501", ShadowToast.getTextOfLatestToast());

        // An account without an email is refused by the server.
        activity.registerUser(null, "thumb", "Nobody");
        TestSupport.waitUntil(() -> "missing_email".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, registration shows the connection-error toast, starts no activity
        // and leaves the user id empty.
        server.stop();
        activity.registerUser("carol@example.com", "thumb", "Carol");
        TestSupport.waitUntil(() -> activity.getString(R.string.connect_server_err).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(activity));
        assertTrue(Prefs.get("pref_user_id").isEmpty());
    }

    @Test
    public void signInButtonWithoutPlayServicesStartsNoSignIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric provides no Play services here, so the click starts no sign-in activity.
        activity.signInButton.performClick();
        assertNull(nextStarted(activity));
    }
}
