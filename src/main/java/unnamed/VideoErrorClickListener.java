/*
 * Click handler for the video-error button of the comment-failed dialog: it dismisses the dialog,
 * then hands the held activity to CommentActivity.callReportCampaign.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The comment-failed dialog's video-error button: report the video. */
public class VideoErrorClickListener implements View.OnClickListener {
    public final CommentActivity activity;
    public final Dialog dialog;

    public VideoErrorClickListener(CommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closed before the report call, so the dialog is already gone even if reporting throws.
        dialog.dismiss();
        CommentActivity.callReportCampaign(activity);
    }
}
