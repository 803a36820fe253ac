package unnamed;

import android.webkit.WebView;

import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.loginyoutube.LoginYoutubeActivity;

/**
 * Once a check page has loaded, its script hands the page's HTML to the JavaScript interface the
 * owner added: ISCOMMENTED on the comment screen, HTMLOUT on the YouTube login screen.
 */
public class PageFinishedRunnable implements Runnable {
    public final WebView view;
    public final String bridgeName;

    public PageFinishedRunnable(CommentActivity.PageWebViewClient client, WebView view) {
        this.view = view;
        this.bridgeName = "ISCOMMENTED";
    }

    public PageFinishedRunnable(LoginYoutubeActivity.CheckWebViewClient client, WebView view) {
        this.view = view;
        this.bridgeName = "HTMLOUT";
    }

    @Override
    public void run() {
        view.loadUrl("javascript:window." + bridgeName + ".processHTML(document.documentElement.outerHTML);");
    }
}
