package unnamed;

import android.content.Context;

/** Space below each of the user's campaign rows. */
public class ItemSpacingDecoration extends CampaignItemDecoration {
    public ItemSpacingDecoration(Context context) {
        super(context);
    }
}
