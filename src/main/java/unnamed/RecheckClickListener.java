package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The comment-failed dialog's recheck button: check the page for the comment again. */
public class RecheckClickListener implements View.OnClickListener {
    public final CommentActivity activity;
    public final Dialog dialog;

    public RecheckClickListener(CommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.wasCommented = true;
        CommentActivity.callLoadYoutubeVideo(activity);
    }
}
