package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.brasano.tubecomment.myaccount.CampaignFragment;

/** Delete cancelled: the campaign stays. */
public class DeleteCancelListener implements View.OnClickListener {
    public final CampaignFragment fragment;
    public final Dialog dialog;

    public DeleteCancelListener(CampaignFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
