/*
 * An empty Fragment that has only a no-argument constructor.
 */
package dev.brasano.tubecomment.myaccount;

import android.support.v4.app.Fragment;

public class ChannelCampaignFragment extends Fragment {
    public ChannelCampaignFragment() {
    }
}
