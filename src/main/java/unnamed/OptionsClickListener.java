package unnamed;

import android.view.View;

import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.myaccount.CampaignAdapter;

/** A row's options button: delete its campaign. */
public class OptionsClickListener implements View.OnClickListener {
    public final CampaignAdapter.ViewHolder holder;
    public final int position;
    public final CampaignInfo item;

    public OptionsClickListener(CampaignAdapter.ViewHolder holder, int position, CampaignInfo item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((CampaignAdapter) holder.getAdapter()).callback.onDeleteClick(position, item);
    }
}
