/*
 * Test-runner entry that walks the app's screens. It can seed a Google account, then builds the
 * launcher activity and lets it run briefly. It prints the activity's visible texts and any open
 * dialog, then follows the activity that screen started, for up to five screens.
 */
package dev.brasano.tubecomment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.TestSupport;

/**
 * Starts the app from its manifest's launcher activity under Robolectric and prints what each
 * screen shows (not part of the test suite). See the README: mvn -q test -Dtest=LaunchApp
 * [-Daccount=someone@example.com to start with that Google account signed in].
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String account = System.getProperty("account");
        if (account != null) {
            // Stores the account the way Play services keep a signed-in account, so the launcher
            // finds someone already signed in; the email also serves as the display name.
            zzp.zzd(app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, TestSupport.account(account, account));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after five screens, or sooner when a screen started no activity.
        for (int screen = 0; screen < 5 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Waits up to 300 rounds of 10 ms looper time plus a 10 ms real sleep, about 3 s in
            // all, so background work can post back. It ends early once the screen starts another
            // activity.
            for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
            // Takes the started intent off the queue and makes it the next screen's intent.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth-first walk that prunes invisible or gone views together with their whole subtree. It
     * prints only non-empty TextViews, which include buttons and edit fields.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
