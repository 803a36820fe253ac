/*
 * Follows the floating widget that ResumeAppService draws while the user is away commenting.
 * CommentActivity starts the service, and the service adds three overlay windows. A first tap
 * switches the widget from its note to a timed sequence; after nine seconds of main-looper time a
 * second tap returns the user to CommentActivity with the same campaign marked as commented, and
 * stops the service. Window counts are compared against the count taken before onStartCommand, so
 * windows belonging to other screens do not affect the check.
 */
package dev.brasano.tubecomment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import unnamed.SignedInTest;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ResumeAppServiceTest extends SignedInTest {
    @Before
    public void setUp() {
        // One campaign from another user gives firstCampaignToEarn something to return, and
        // overlay permission lets the service add its windows.
        server.addCampaign(server.user("owner@example.com"), "vid1", "First video", 2, "1", "2");
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void widgetTurnsActiveThenLeadsBackToTheSameCampaign() throws Exception {
        // The comment screen starts the service when the user goes to comment.
        Intent intent = new Intent().putExtra("campaignInfo", TestSupport.firstCampaignToEarn()).putExtra("orderBy", "1");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        comment.launchYoutube();
        Intent start = shadowOf(comment).getNextStartedService();

        // The baseline is read after create(), so the three extra windows counted below are the
        // ones onStartCommand adds.
        ResumeAppService service = Robolectric.buildService(ResumeAppService.class, start).create().get();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        int screenWindows = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
        service.onStartCommand(start, 0, 1);
        // The widget, the close panel and the anchor.
        assertEquals(screenWindows + 3, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
        // Started again while running: its widget joins the same overlay, detached at destroy too.
        service.onStartCommand(start, 0, 2);
        assertEquals("Like", service.noteText.getText().toString());
        assertEquals(View.GONE, service.backButton.getVisibility());

        View widget = (View) service.noteText.getParent();
        // The first tap makes the widget inactive; its text and back button then change only as
        // the main looper's clock moves forward.
        widget.performClick();
        assertFalse(ResumeAppService.isActive(service));

        // After 5 s the note switches to the comment text; 4 s later, 9 s in all, the back button
        // becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(service.getString(R.string.note_comment), service.noteText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, service.backButton.getVisibility());

        // Once the back button shows, a second tap opens CommentActivity from the application
        // context and has the service stop itself.
        widget.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isCommented", false));
        assertEquals("vid1", ((dev.brasano.tubecomment.basemodel.CampaignInfo) back.getSerializableExtra("campaignInfo")).getSourceId());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // onDestroy must detach every overlay window, including those from the second start,
        // leaving the original count.
        service.onDestroy();
        assertEquals(screenWindows, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
    }
}
