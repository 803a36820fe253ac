package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The comment-failed dialog's comment button: open the video to comment again. */
public class RetryCommentClickListener implements View.OnClickListener {
    public final CommentActivity activity;
    public final Dialog dialog;

    public RetryCommentClickListener(CommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CommentActivity.callLaunchYoutube(activity);
    }
}
