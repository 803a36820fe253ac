package unnamed;

import android.view.View;

import dev.brasano.tubecomment.LoginActivity;

/**
 * Shows the sign-in text and button once the splash has been shown without a stored account.
 */
public class ShowSignInRunnable implements Runnable {
    public final LoginActivity activity;

    public ShowSignInRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.getTextContainer(activity).setVisibility(View.VISIBLE);
        LoginActivity.getSignInButton(activity).setVisibility(View.VISIBLE);
    }
}
