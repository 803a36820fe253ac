/*
 * Drives the campaign-creation flow end to end under Robolectric against the test campaign server
 * that the signed-in base class provides. A search in NewCampaignActivity fills the results list
 * page by page. A click on a result starts CreateCampaignActivity with the intent the search
 * screen fired. The create button then either posts a campaign after the agreement dialog or shows
 * a toast. The search and pickAndCreate helpers are shared steps, and pickAndCreate must run only
 * once results are on screen, because it clicks the first child of the results list.
 */
package dev.brasano.tubecomment.myaccount.newcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.MainActivity;
import unnamed.FabricRuntime;
import unnamed.Prefs;
import unnamed.SignedInTest;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NewCampaignActivityTest extends SignedInTest {

    /**
     * Typing into the search field alone fetches nothing; the click on the search button is what
     * starts the request.
     */
    static void search(NewCampaignActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.edSearch)).setText(query);
        activity.findViewById(R.id.btnSearch).performClick();
    }

    /** Picks the first video found and asks for a campaign of this many comments. */
    static CreateCampaignActivity pickAndCreate(NewCampaignActivity search, String amount) throws Exception {
        // Lets pending main-looper work lay out the result rows, so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        search.rvResults.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields below are set.
        CreateCampaignActivity create = Robolectric.buildActivity(CreateCampaignActivity.class, intent).setup().get();
        create.edValue.setText(amount);
        // Position 2 of the category spinner, which is where the first test's expected saved
        // campaign type "2" comes from.
        create.spnCategory.setSelection(2);
        create.findViewById(R.id.btnCreate).performClick();
        // An empty amount is refused before any dialog opens, so there is no agree button to
        // click; for any other amount the latest dialog is taken to be the agreement one.
        if (!amount.isEmpty()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        }
        return create;
    }

    @Test
    public void searchPagesThenPickedVideoBecomesACampaign() throws Exception {
        NewCampaignActivity activity = Robolectric.buildActivity(NewCampaignActivity.class).setup().get();
        search(activity, "funny cat");
        // The first page brings 10 results. Scrolling to the last row, index 9, loads the next
        // page, which adds 5 more for 15 in total, after which no page token remains.
        TestSupport.waitUntil(() -> activity.adapter.data.size() == 10);
        activity.rvResults.scrollToPosition(9);
        TestSupport.waitUntil(() -> activity.adapter.data.size() == 15);
        assertEquals(null, activity.nextPageToken);

        // A new query replaces the list rather than appending to it: the list holds 4 results, not
        // 19.
        search(activity, "guitar");
        TestSupport.waitUntil(() -> activity.adapter.data.size() == 4);
        assertEquals("Guitar lesson 1", activity.adapter.data.get(0).getSourceName());

        CreateCampaignActivity create = pickAndCreate(activity, "10");
        // The create screen finishes only after the server answers, so the campaign is read after
        // that point.
        TestSupport.waitUntil(create::isFinishing);
        CampaignServer.Campaign campaign = server.campaigns.firstEntry().getValue();
        assertEquals("vid016", campaign.videoId);
        assertEquals(10, campaign.total);
        assertEquals("2", campaign.type);
        // A 10-comment campaign spends the whole balance, so both the stored preference and ann's
        // point count drop to zero.
        assertEquals("0", Prefs.get("pref_user_point"));
        assertEquals(0, ann.point);
        assertTrue(FabricRuntime.events.contains("CreateCampaignActivity"));
        assertEquals(MainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedKeyShowsTheQuotaAlert() throws Exception {
        // With no API keys left the server refuses the search, and the search screen shows the
        // quota alert once its progress dialog has closed.
        server.apiKeys.clear();
        NewCampaignActivity activity = Robolectric.buildActivity(NewCampaignActivity.class).setup().get();
        search(activity, "cat");
        TestSupport.waitUntil(() -> !activity.progressDialog.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.quote_limit_search_content), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void emptyTooLargeOrUnaffordableAmountSendsNothing() throws Exception {
        NewCampaignActivity activity = Robolectric.buildActivity(NewCampaignActivity.class).setup().get();
        search(activity, "chess");
        TestSupport.waitUntil(() -> activity.adapter.data.size() == 4);
        pickAndCreate(activity, "");
        assertEquals(activity.getString(R.string.campaign_amount_empty), ShadowToast.getTextOfLatestToast());
        // 3000000000 lies beyond int range, yet the result is the range message with 5 and 1000 as
        // its bounds rather than a crash.
        pickAndCreate(activity, "3000000000");
        assertEquals(activity.getString(R.string.campaign_amount_err, 5, 1000), ShadowToast.getTextOfLatestToast());
        // 50 lies inside the range but costs more than the balance; 500 is the coin figure the
        // message carries.
        pickAndCreate(activity, "50");
        assertEquals(activity.getString(R.string.campaign_not_enough_coins, 500), ShadowToast.getTextOfLatestToast());
        assertTrue(server.campaigns.isEmpty());
    }
}
