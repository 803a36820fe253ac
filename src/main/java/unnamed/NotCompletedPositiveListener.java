package unnamed;

import android.content.DialogInterface;

import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/** "Not completed" OK: stay on the page to finish signing in. */
public class NotCompletedPositiveListener implements DialogInterface.OnClickListener {
    public final LoginYoutubeActivity activity;

    public NotCompletedPositiveListener(LoginYoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
