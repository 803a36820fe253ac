package unnamed;

import android.content.DialogInterface;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/**
 * Runs on whichever dialog button was pressed, because which is ignored. On the YouTube login
 * screen it is the confirm button, which runs the account check as Back does.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final CommentActivityListener owner;
    public final LoginYoutubeActivity loginActivity;

    public ConfirmClickListener(CommentActivityListener owner) {
        this.owner = owner;
        this.loginActivity = null;
    }

    public ConfirmClickListener(LoginYoutubeActivity loginActivity) {
        this.owner = null;
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentActivity activity = owner.activity;
        // Reloads campaigns using the activity's current campaign key.
        CommentActivity.callLoadCampaigns(activity, CommentActivity.getCampaignKey(activity));
    }

    @Override
    public void onClick(View v) {
        loginActivity.loadCheckPage();
    }
}
