package unnamed;

import android.view.View;

import dev.brasano.tubecomment.myaccount.CampaignAdapter;

/** A tapped campaign row opens its details. */
public class ItemClickListener implements View.OnClickListener {
    public final CampaignAdapter.ViewHolder holder;

    public ItemClickListener(CampaignAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((CampaignAdapter) holder.getAdapter()).callback.onItemClick(holder.getAdapterPosition());
    }
}
