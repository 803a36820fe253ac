/*
 * Builds the no-more-campaigns alert for the comment screen. Its reload button is given a
 * ConfirmClickListener holding this object, and cancel only closes the alert.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.CommentActivity;

/**
 * The "no more campaigns" notice of the comment screen; its button loads the campaigns again from
 * the start.
 */
public class CommentActivityListener {
    public final CommentActivity activity;

    public CommentActivityListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void showReloadDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_more_campaigns)
                .setPositiveButton(R.string.reload, new ConfirmClickListener(this))
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }
}
