package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/**
 * Acts on a check page's HTML on the main thread.
 * <p>Comment screen: the video page is searched for a comment by the signed-in YouTube user.
 * After the user went to comment, a comment found earns the reward and none found opens the
 * comment-failed dialog; before, a comment found means the campaign was already done.
 * <p>YouTube login screen: the account found on the page is saved with the web session, and the
 * screen closes; no account shows the not-completed dialog.
 */
public class ProcessHtmlRunnable implements Runnable {
    public final CommentActivity commentActivity;
    public final String html;
    public final LoginYoutubeActivity loginActivity;
    public final YoutubeUser user;

    public ProcessHtmlRunnable(CommentActivity.JsBridge bridge, String html) {
        this.commentActivity = bridge.activity;
        this.html = html;
        this.loginActivity = null;
        this.user = null;
    }

    public ProcessHtmlRunnable(LoginYoutubeActivity.HtmlHandler handler, YoutubeUser user) {
        this.commentActivity = null;
        this.html = null;
        this.loginActivity = handler.activity;
        this.user = user;
    }

    @Override
    public void run() {
        if (commentActivity != null) {
            checkComment(commentActivity);
        } else {
            loginActivity.hideProgressDialog();
            if (user == null) {
                loginActivity.showNotCompletedDialog();
            } else {
                user.accessToken = CookieManager.getInstance().getCookie(loginActivity.getString(R.string.app_youtube_feed_account));
                SubExApplication.saveYoutubeUser(user);
                loginActivity.finish();
            }
        }
    }

    private void checkComment(CommentActivity activity) {
        activity.dismissProgressDialog();
        boolean afterComment = activity.wasCommented;
        activity.wasCommented = false;
        YoutubeUser user = SubExApplication.getYoutubeUser();
        String author = user == null ? null : TextUtils.isEmpty(user.handle) ? user.name : user.handle;
        boolean found = !TextUtils.isEmpty(author) && html != null
                && html.contains("\"authorText\":{\"simpleText\":\"" + author + "\"");
        if (afterComment) {
            if (found) {
                CommentActivity.requestSubscribeOrView(activity);
            } else {
                CommentActivity.callShowCommentFailedDialog(activity, activity.videoNameText.getText().toString());
            }
        } else {
            CommentActivity.setCanProceed(activity, !found);
            if (found) {
                CommentActivity.callShowMessageResource(activity, R.string.already_commented);
            }
        }
    }
}
