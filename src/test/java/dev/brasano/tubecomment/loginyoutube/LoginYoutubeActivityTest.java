/*
 * Robolectric tests of LoginYoutubeActivity, reached the way users reach it: through the comment
 * screen's login prompt. The login WebView shows the account page. The confirm button loads the
 * same page in a second WebView, whose HTMLOUT bridge receives the HTML. The parsed account and
 * the site cookies become the saved YouTube user.
 */
package dev.brasano.tubecomment.loginyoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import unnamed.HtmlCallback;
import unnamed.SignedInTest;
import unnamed.TestSupport;
import unnamed.YoutubeUser;

@RunWith(RobolectricTestRunner.class)
public class LoginYoutubeActivityTest extends SignedInTest {
    /**
     * Minimal account page: the activeAccountHeaderRenderer object sits inside script text with
     * another key after it, shaped as YoutubeAccountResponse maps it.
     */
    static final String ACCOUNT_PAGE = "<html><script>var d = {\"activeAccountHeaderRenderer\":{\"header\":{\"renderer\":"
            + "{\"title\":\"Ann\"}},\"contents\":{\"items\":[{\"text\":\"@ann\"}]},\"sidebar\":{\"thumbnails\":"
            + "[{\"url\":\"https://example.com/ann.jpg\"}]}}},\"next\":1};</script></html>";

    @Before
    public void setUp() {
        // The comment screen needs a campaign to open.
        server.addCampaign(server.user("owner@example.com"), "vid1", "First video", 2, "1", "2");
    }

    /** The comment screen's login prompt opens the web login. */
    static LoginYoutubeActivity openFromCommentScreen() throws Exception {
        Intent intent = new Intent().putExtra("campaignInfo", TestSupport.firstCampaignToEarn()).putExtra("orderBy", "1");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // No YouTube user is saved, so commenting shows the login prompt; its positive button
        // starts this activity, which is built here from that intent.
        comment.commentButton.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(LoginYoutubeActivity.class, shadowOf(comment).getNextStartedActivity()).setup().get();
    }

    static void checkPageLoaded(LoginYoutubeActivity activity, String html) {
        // The confirm button loads the account page into the check WebView.
        activity.confirmBtn.performClick();
        WebView web = activity.webViewCheck;
        assertEquals(activity.getString(R.string.app_youtube_feed_account), shadowOf(web).getLastLoadedUrl());
        // Firing page-finished makes the client load the javascript: URL for HTMLOUT. The script
        // cannot run here, so the bridge is then called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.HTMLOUT.processHTML(document.documentElement.outerHTML);", shadowOf(web).getLastLoadedUrl());
        ((HtmlCallback) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(html);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInAccountIsSavedWithTheWebSession() throws Exception {
        LoginYoutubeActivity activity = openFromCommentScreen();
        assertEquals(activity.getString(R.string.app_youtube_feed_account), shadowOf(activity.webView).getLastLoadedUrl());
        // The cookie set for the account URL is what ends up as the access token.
        CookieManager.getInstance().setCookie(activity.getString(R.string.app_youtube_feed_account), "SID=abc");

        checkPageLoaded(activity, ACCOUNT_PAGE);
        YoutubeUser user = SubExApplication.getYoutubeUser();
        assertEquals("Ann", user.name);
        assertEquals("@ann", user.handle);
        assertEquals("https://example.com/ann.jpg", user.avatarUrl);
        assertEquals("SID=abc", user.getAccessToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountMissingFromThePageAsksToFinishSigningIn() throws Exception {
        LoginYoutubeActivity activity = openFromCommentScreen();
        // A page without the account object saves no user and shows a dialog whose negative button
        // closes the login screen.
        checkPageLoaded(activity, "<html>signed out</html>");
        assertNull(SubExApplication.getYoutubeUser());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
