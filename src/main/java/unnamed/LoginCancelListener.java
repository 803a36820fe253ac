package unnamed;

import android.content.DialogInterface;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The login prompt's cancel: the prompt closes and the screen stays. */
public class LoginCancelListener implements DialogInterface.OnClickListener {
    public final CommentActivity activity;

    public LoginCancelListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
