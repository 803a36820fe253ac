package unnamed;

import android.content.DialogInterface;

import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/** "Not completed" cancel: leave without a YouTube user. */
public class NotCompletedNegativeListener implements DialogInterface.OnClickListener {
    public final LoginYoutubeActivity activity;

    public NotCompletedNegativeListener(LoginYoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
