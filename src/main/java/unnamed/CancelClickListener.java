/*
 * Closes the agreement dialog and nothing more, so the comment flow does not continue.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The agreement dialog's cancel button. */
public class CancelClickListener implements View.OnClickListener {
    public final CommentActivity activity;
    public final Dialog dialog;

    public CancelClickListener(CommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
