/*
 * Robolectric tests of CommentActivity's earn flow against a local campaign server. The screen
 * loads a campaign and checks the video page for the user's comment through a JavaScript bridge.
 * It sends the user to YouTube, then checks again on resume and rewards, reports or blocks as the
 * result requires. Helpers open the screen as the earn list does, feed page HTML, and run the
 * comment-and-return round trip that later tests build on.
 */
package dev.brasano.tubecomment.earncoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import campaignserver.CampaignServer;
import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;
import dev.brasano.tubecomment.service.ResumeAppService;
import unnamed.HtmlInterface;
import unnamed.Prefs;
import unnamed.SignedInTest;
import unnamed.TestSupport;
import unnamed.YoutubeUser;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends SignedInTest {
    static final String NO_COMMENT = "<html><div>\"authorText\":{\"simpleText\":\"@bob\"}</div></html>";
    static final String MY_COMMENT = "<html><div>\"authorText\":{\"simpleText\":\"@ann\"}</div></html>";

    CampaignServer.Campaign campaign;

    @Before
    public void setUp() {
        CampaignServer.User owner = server.user("owner@example.com");
        owner.name = "Owner";
        campaign = server.addCampaign(owner, "vid1", "First video", 2, "1", "2");
        // Overlay permission is granted in every test, since the watch overlay service is started
        // after agreeing.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static void signInToYoutube() {
        // The saved handle must match the authorText in MY_COMMENT, and the cookie string is kept
        // as the access token.
        YoutubeUser user = new YoutubeUser();
        user.setHandle("@ann");
        user.accessToken = "SID=1";
        SubExApplication.saveYoutubeUser(user);
    }

    /** Opens the comment screen as the earn list opens it. */
    static ActivityController<CommentActivity> open() throws Exception {
        // The same extras the earn list sends; TestSupport supplies the first campaign the user
        // can earn from.
        Intent intent = new Intent().putExtra("campaignInfo", TestSupport.firstCampaignToEarn())
                .putExtra("orderBy", "1").putExtra("category_value", 0).putExtra("country_value", 0)
                .putExtra("isCommented", false);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup();
    }

    /** The check page finishes loading and its script hands the page's HTML to the app. */
    static void pageLoaded(CommentActivity activity, String html) {
        WebView web = activity.checkWebView;
        // Runs the client's page-finished callback, which loads the javascript: URL meant to call
        // the ISCOMMENTED bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.ISCOMMENTED.processHTML(document.documentElement.outerHTML);", shadowOf(web).getLastLoadedUrl());
        ((HtmlInterface) shadowOf(web).getJavascriptInterface("ISCOMMENTED")).processHTML(html);
        // The script never runs here, so the bridge is called directly with the HTML, and this
        // idle runs whatever it posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Comment, agree, and come back from YouTube: the page is checked again. */
    static void commentAndComeBack(ActivityController<CommentActivity> controller) throws Exception {
        CommentActivity activity = controller.get();
        activity.commentButton.performClick();
        // The comment button opens a confirmation dialog, and agreeing records the start on the
        // server and opens YouTube.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Pausing and resuming stands for coming back from YouTube, and resume reloads the watch
        // page for the check.
        controller.pause().resume();
        assertEquals("https://m.youtube.com/watch?v=vid1", shadowOf(activity.checkWebView).getLastLoadedUrl());
    }

    @Test
    public void commentFoundAfterYoutubeEarnsCoinsAndStartsTheCountdown() throws Exception {
        signInToYoutube();
        ActivityController<CommentActivity> controller = open();
        CommentActivity activity = controller.get();
        assertEquals("First video", activity.videoNameText.getText().toString());
        assertEquals("Owner", activity.userNameText.getText().toString());
        assertEquals("Music", activity.tvCategory.getText().toString());
        assertEquals("100", activity.coinText.getText().toString());
        assertEquals("https://m.youtube.com/watch?v=vid1", shadowOf(activity.checkWebView).getLastLoadedUrl());
        pageLoaded(activity, NO_COMMENT);

        activity.commentButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // By the time YouTube is launched, the server has recorded ann as started.
        assertTrue(campaign.started.contains(ann.id));
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        // YouTube opens through a plain VIEW intent on the video URL, and the watch overlay
        // service starts alongside it.
        assertEquals("http://www.youtube.com/video/vid1", youtube.getDataString());
        assertEquals(ResumeAppService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        controller.pause().resume();
        pageLoaded(activity, MY_COMMENT);
        // The balance goes from 100 to 110, so this campaign pays 10 coins, and campaign progress
        // rises to 1.
        TestSupport.waitUntil(() -> "110".equals(Prefs.get("pref_user_point")));
        assertEquals("110", activity.coinText.getText().toString());
        assertEquals(1, campaign.progress);
        // A countdown now hides the comment button and offers skip; after 61 s of looper time the
        // button is back.
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.commentButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.commentButton.getVisibility());
    }

    @Test
    public void commentAlreadyOnThePageBlocksCommentingAgain() throws Exception {
        signInToYoutube();
        CommentActivity activity = open().get();
        pageLoaded(activity, MY_COMMENT);
        // Finding the user's comment on the first check disallows proceeding and shows the
        // already-commented toast.
        assertFalse(activity.canProceed);
        assertEquals(activity.getString(R.string.already_commented), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentNotFoundOffersTheFailedDialogAndReportMovesOn() throws Exception {
        signInToYoutube();
        ActivityController<CommentActivity> controller = open();
        pageLoaded(controller.get(), NO_COMMENT);
        commentAndComeBack(controller);
        pageLoaded(controller.get(), NO_COMMENT);

        // A second check without the comment opens the failed dialog, titled with the video name;
        // its video-error button dismisses it and reports the campaign.
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("First video", ((TextView) failed.findViewById(R.id.title)).getText().toString());
        failed.findViewById(R.id.videoError).performClick();
        assertFalse(failed.isShowing());
        // The report reaches the server, and then another dialog replaces the failed one.
        TestSupport.waitUntil(() -> campaign.reporters.contains(ann.id) && ShadowDialog.getLatestDialog() != failed);
    }

    @Test
    public void refusedRewardLeavesTheCoins() throws Exception {
        signInToYoutube();
        ActivityController<CommentActivity> controller = open();
        // ann is already a viewer, so the server refuses the reward with already_earned and the
        // balance stays 100.
        campaign.viewers.add(ann.id);
        pageLoaded(controller.get(), NO_COMMENT);
        commentAndComeBack(controller);
        pageLoaded(controller.get(), MY_COMMENT);
        TestSupport.waitUntil(() -> "already_earned".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", Prefs.get("pref_user_point"));
    }

    @Test
    public void otherVideoWithNoneLeftOffersToReloadFromTheStart() throws Exception {
        signInToYoutube();
        CommentActivity activity = open().get();
        // With nothing else to earn, the key is left at Integer.MAX_VALUE and a reload dialog
        // appears. A campaign added at that point is found when reloading from the start.
        activity.otherVideoButton.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog reload = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(Integer.MAX_VALUE), activity.campaignKey);
        server.addCampaign(server.user("eve@example.com"), "vid2", "Second video", 5, "2", "1");
        reload.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Second video".equals(activity.videoNameText.getText().toString()));
        assertFalse(activity.loading);
    }

    @Test
    public void skipWithTheRewardedAdEndsTheCountdownAndAResumedCountdownGoesOn() throws Exception {
        // A countdown begun 25 s ago is stored, so opening the screen resumes it with skip shown.
        Prefs.put("time_counter", String.valueOf(System.currentTimeMillis() - 25000));
        CommentActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.commentButton.getVisibility());

        // Skip ends the countdown at once, clears time_counter and leaves the rewarded ad loaded.
        activity.skipButton.performClick();
        assertEquals(View.VISIBLE, activity.commentButton.getVisibility());
        assertEquals("", Prefs.get("time_counter"));
        assertTrue(activity.rewardedVideoAd.isLoaded());
    }

    @Test
    public void withoutYoutubeLoginCommentPromptsTheWebLogin() throws Exception {
        CommentActivity activity = open().get();
        // No YouTube user is saved, so commenting is blocked and the prompt's positive button
        // opens LoginYoutubeActivity.
        assertFalse(activity.canProceed);
        activity.commentButton.performClick();
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginYoutubeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
