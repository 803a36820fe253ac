package unnamed;

import android.content.DialogInterface;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/**
 * Runs on whichever dialog button was pressed, because which is ignored.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final CommentActivityListener owner;

    public ConfirmClickListener(CommentActivityListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentActivity activity = owner.this$0;
        // Reloads campaigns using the activity's current campaign key.
        CommentActivity.loadCampaigns(activity, CommentActivity.getCampaignKey(activity));
    }
}
