/*
 * Robolectric tests of the my-campaigns tab of MainActivity. The list pages twenty campaigns at a
 * time and a refresh goes back to the first page. Rows open the detail screen, where a viewer can
 * be reported, and the add button opens the new-campaign screen. A campaign is deleted only after
 * the confirmation is agreed.
 */
package dev.brasano.tubecomment.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.MainActivity;
import dev.brasano.tubecomment.myaccount.detail.CampaignDetailActivity;
import dev.brasano.tubecomment.myaccount.newcampaign.NewCampaignActivity;
import unnamed.SignedInTest;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CampaignFragmentTest extends SignedInTest {

    /**
     * Tab 1 puts CampaignFragment in the container, and idling lets the fragment transaction
     * finish.
     */
    static CampaignFragment openMyCampaigns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (CampaignFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void myCampaignsPageRefreshOpenDetailsAndReportAViewer() throws Exception {
        for (int i = 1; i <= 25; i++) {
            server.addCampaign(ann, "v" + i, "Video " + i, 5, "1", "1");
        }
        // firstEntry of the server's sorted map; the list's first row shows this campaign, as its
        // 5/5 state proves.
        CampaignServer.Campaign first = server.campaigns.firstEntry().getValue();
        CampaignServer.User bob = server.user("bob@example.com");
        bob.name = "Bob";
        // Bob as viewer, full progress and a finish time make this a finished 5-of-5 campaign.
        first.viewers.add(bob.id);
        first.progress = 5;
        first.finishedAt = "1";
        CampaignFragment fragment = openMyCampaigns();
        // The first page holds 20 of the 25.
        TestSupport.waitUntil(() -> fragment.adapter.data.size() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/5 comments", ((TextView) fragment.recyclerView.getChildAt(0).findViewById(R.id.tvState)).getText().toString());

        // Scrolling to the last loaded row fetches the remaining 5, and a refresh then drops back
        // to only the first page of 20.
        fragment.recyclerView.scrollToPosition(19);
        TestSupport.waitUntil(() -> fragment.adapter.data.size() == 25);
        fragment.onRefresh();
        TestSupport.waitUntil(() -> fragment.adapter.data.size() == 20);

        fragment.fabAdd.performClick();
        // The floating add button opens the new-campaign screen.
        assertEquals(NewCampaignActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        fragment.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row starts the detail screen, which is built from that intent and lists the
        // campaign's single viewer, Bob.
        fragment.recyclerView.getChildAt(0).performClick();
        Intent details = shadowOf(fragment.getActivity()).getNextStartedActivity();
        CampaignDetailActivity detail = Robolectric.buildActivity(CampaignDetailActivity.class, details).setup().get();
        TestSupport.waitUntil(() -> detail.adapter.data.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView viewers = detail.findViewById(R.id.recyclerView);
        assertEquals("Bob", ((TextView) viewers.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // Reporting a viewer adds them to the owner's blacklist on the server.
        viewers.getChildAt(0).findViewById(R.id.btnReport).performClick();
        TestSupport.waitUntil(() -> ann.blacklist.contains(bob.id));
    }

    @Test
    public void deleteAsksThenRemovesOnAgreeAndKeepsOnCancel() throws Exception {
        server.addCampaign(ann, "v1", "Video 1", 5, "1", "1");
        server.addCampaign(ann, "v2", "Video 2", 5, "1", "1");
        CampaignFragment fragment = openMyCampaigns();
        TestSupport.waitUntil(() -> fragment.adapter.data.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        // The options icon asks first, and cancel leaves both campaigns on the server.
        fragment.recyclerView.getChildAt(0).findViewById(R.id.ivOptions).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnCancel).performClick();
        assertEquals(2, server.campaigns.size());

        fragment.recyclerView.getChildAt(0).findViewById(R.id.ivOptions).performClick();
        // Agreeing deletes the first row, v1, from the server and the list, leaving v2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        TestSupport.waitUntil(() -> fragment.adapter.data.size() == 1);
        assertEquals(1, server.campaigns.size());
        assertEquals("v2", fragment.adapter.data.get(0).getSourceId());
        // The cancelled dialog stays closed.
        assertTrue(!ask.isShowing());
    }
}
