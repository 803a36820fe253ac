/*
 * Tests the main screen's campaign list, LikeCampaignsFragment, against the test campaign server.
 * It covers which campaigns are listed, the intent a tap sends to CommentActivity, paging in both
 * sort orders, reloading after a category change, and the empty state with no network.
 * openMainScreen starts MainActivity and returns the fragment in its container. shownIds reads the
 * campaign ids the adapter currently holds, in list order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.earncoin.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LikeCampaignsFragmentTest extends SignedInTest {
    CampaignServer.User owner;

    @Before
    public void setUp() {
        owner = server.user("owner@example.com");
        // The campaigns below mostly belong to this second user rather than ann.
        owner.name = "Owner";
    }

    static LikeCampaignsFragment openMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction commit, so findFragmentById can see the
        // fragment.
        return (LikeCampaignsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static List<String> shownIds(LikeCampaignsFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (Object item : fragment.adapter.items) {
            ids.add(((CampaignInfo) item).getCampagnId());
        }
        return ids;
    }

    @Test
    public void mainScreenListsOtherUsersCampaignsAndOpensTheCommentScreen() throws Exception {
        server.addCampaign(owner, "vid1", "Owner's video", 5, "1", "2");
        server.addCampaign(ann, "mine", "My video", 5, "1", "2");
        LikeCampaignsFragment fragment = openMainScreen();
        // ann's own campaign is left out, so only one item shows, with campaign id "1"; waiting
        // for the refresh indicator to stop ensures the load has fully ended.
        TestSupport.waitUntil(() -> fragment.adapter.items.size() == 1 && !fragment.swipeRefreshLayout.isRefreshing());
        assertEquals("1", shownIds(fragment).get(0));

        shadowOf(Looper.getMainLooper()).idle();
        fragment.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid1", ((CampaignInfo) intent.getSerializableExtra("campaignInfo")).getSourceId());
        assertEquals(fragment.orderBy, intent.getStringExtra("orderBy"));
        // With the category spinner untouched, the intent carries category 0.
        assertEquals(0, intent.getIntExtra("category_value", -1));
    }

    @Test
    public void bothOrdersPageThroughEveryCampaignOnce() throws Exception {
        // 25 campaigns, all in category "1", are enough for a first page of 20 and a second page
        // of 5.
        for (int i = 1; i <= 25; i++) {
            server.addCampaign(owner, "v" + i, "Video " + i, 5, "1", "1");
        }
        LikeCampaignsFragment fragment = openMainScreen();
        for (String order : new String[]{"1", "0"}) {
            // Each round waits for the previous load to end before switching the order, so two
            // refreshes never overlap.
            TestSupport.waitUntil(() -> !fragment.swipeRefreshLayout.isRefreshing());
            fragment.orderBy = order;
            // onRefresh reloads from the top in the new order, and scrolling to index 19, the last
            // row of the first page, requests the rest.
            fragment.onRefresh();
            TestSupport.waitUntil(() -> fragment.adapter.items.size() == 20);
            fragment.recyclerView.scrollToPosition(19);
            TestSupport.waitUntil(() -> fragment.adapter.items.size() == 25);
            List<String> ids = shownIds(fragment);
            // Order "1" lists from id 25 down to 1 and order "0" the reverse, and once the second
            // page is in, loadMoreEnabled is off.
            assertEquals(order.equals("1") ? "25" : "1", ids.get(0));
            assertEquals(order.equals("1") ? "1" : "25", ids.get(24));
            assertFalse(fragment.loadMoreEnabled);
        }
    }

    @Test
    public void filterChangeReloadsAndNoNetworkSaysSo() throws Exception {
        server.addCampaign(owner, "music", "Music video", 5, "1", "1");
        server.addCampaign(owner, "game", "Game video", 5, "2", "1");
        LikeCampaignsFragment fragment = openMainScreen();
        TestSupport.waitUntil(() -> fragment.adapter.items.size() == 2);

        // Position 2 of the category spinner keeps only the campaign in category "2", the game
        // video.
        fragment.spnCategory.setSelection(2);
        TestSupport.waitUntil(() -> fragment.adapter.items.size() == 1 && !fragment.swipeRefreshLayout.isRefreshing());
        assertEquals("game", ((CampaignInfo) fragment.adapter.items.get(0)).getSourceId());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes onRefresh empty the list at once and show the no-internet
        // toast, so no wait is needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        fragment.onRefresh();
        assertEquals(0, fragment.adapter.items.size());
        assertEquals(fragment.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
