package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/** The login prompt's OK: sign in to YouTube on the web. */
public class LoginConfirmListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;

    public LoginConfirmListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(CommentActivity.getActivityContext(activity), LoginYoutubeActivity.class));
    }
}
