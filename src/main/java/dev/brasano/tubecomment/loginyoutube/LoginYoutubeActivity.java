/*
 * Lets the user sign in to YouTube in a visible WebView, then reloads the same account page in a
 * hidden second WebView to read who is signed in. A back press calls loadCheckPage. That method
 * gives webViewCheck a JavaScript interface named "HTMLOUT" and a client that posts
 * PageFinishedRunnable once the page loads. HtmlHandler.processHTML receives page HTML, pulls the
 * account name, handle and avatar URL from JSON embedded in it, and posts the result, or null, to
 * ProcessHtmlRunnable. Both paths go through mHandler, which onCreate creates on the main thread,
 * so WebView and JavaScript callbacks reach the UI thread in order.
 */
package dev.brasano.tubecomment.loginyoutube;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.internal.ads.zzbbq;
import com.google.gson.Gson;

import dev.brasano.tubecomment.R;

import unnamed.BaseActivity;
import unnamed.ConfirmClickListener;
import unnamed.HtmlCallback;
import unnamed.NotCompletedNegativeListener;
import unnamed.NotCompletedPositiveListener;
import unnamed.PageFinishedRunnable;
import unnamed.ProcessHtmlRunnable;
import unnamed.YoutubeAccountResponse;
import unnamed.YoutubeUser;

public class LoginYoutubeActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.secondWebView)
    public WebView webViewCheck;

    @BindView(R.id.confirmBtn)
    public Button confirmBtn;

    /**
     * Created in onCreate without a Looper argument, so it binds to the main thread's Looper; both
     * WebView clients and the JavaScript bridge post through it.
     */
    public Handler mHandler;

    public LoginYoutubeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_youtube);
        ButterKnife.bind(this);
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        // Must exist before any page load starts, because CheckWebViewClient and HtmlHandler post
        // through it.
        mHandler = new Handler();
        zzbbq.a(this, webView);
        webView.setWebViewClient(new MainWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The check in loadCheckPage loads this same URL, so it sees the session created here.
        webView.loadUrl(getString(R.string.app_youtube_feed_account));
        // MainWebViewClient hides this dialog on page finish or on a load error.
        showProgressDialog(getString(R.string.loading), false);
    }

    /**
     * Sets up webViewCheck again on each call, so every back press starts a fresh load of the
     * account page.
     */
    public final void loadCheckPage() {
        showProgressDialog("Checking...", false);
        zzbbq.a(this, webViewCheck);
        // Page script reaches processHTML through the global name "HTMLOUT"; any script that sends
        // the HTML must use exactly this name.
        webViewCheck.addJavascriptInterface(new HtmlHandler(), "HTMLOUT");
        webViewCheck.setWebViewClient(new CheckWebViewClient());
        webViewCheck.setWebChromeClient(new WebChromeClient());
        webViewCheck.loadUrl(getString(R.string.app_youtube_feed_account));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the activity directly; it starts
        // the login check instead.
        loadCheckPage();
    }

    /**
     * Both buttons get this activity; their labels are the OK and Cancel strings upper-cased in
     * the default locale.
     */
    public final void showNotCompletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_action_not_completed);
        builder.setMessage(R.string.message_login_youtube_not_completed);
        builder.setPositiveButton(getString(R.string.str_ok).toUpperCase(), new NotCompletedPositiveListener(this));
        builder.setNegativeButton(getString(R.string.str_cancel).toUpperCase(), new NotCompletedNegativeListener(this));
        builder.create().show();
    }

    public class HtmlHandler implements HtmlCallback {
        /**
         * The enclosing activity, exposed so ProcessHtmlRunnable can reach it through this
         * handler.
         */
        public final LoginYoutubeActivity activity = LoginYoutubeActivity.this;

        // Called from the page's JavaScript; extracts the signed-in account from the embedded JSON.
        @JavascriptInterface
        public void processHTML(String html) {
            // Stays null when the key is missing or parsing fails, and null is still posted below.
            YoutubeUser account = null;
            try {
                if (!TextUtils.isEmpty(html)) {
                    // Takes the text after the first "activeAccountHeaderRenderer": key. If the
                    // key is absent, parts has one element and account stays null.
                    String[] parts = html.split("\"activeAccountHeaderRenderer\":");
                    if (parts.length > 1) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // If nothing follows the key, the builder holds only the closing braces
                        // and no account data.
                        if (!TextUtils.isEmpty(parts[1])) {
                            // Keeps the text before the first "}}}," and closes it with two
                            // braces. For example `{"a":{"b":{"c":1}}}},` keeps
                            // `{"a":{"b":{"c":1}` and yields `{"a":{"b":{"c":1}}}`.
                            String[] headerParts = parts[1].split("\\}\\}\\},");
                            if (headerParts.length > 0) {
                                stringBuilder.append(headerParts[0]);
                            }
                        }

                        stringBuilder.append("}}");
                        YoutubeAccountResponse response = new Gson().fromJson(stringBuilder.toString(),
                                YoutubeAccountResponse.class);
                        if (response != null) {
                            // The name comes from the header renderer title, the handle from the
                            // first content item, and the avatar from the first sidebar thumbnail.
                            // Each is set on its own, so the resulting user may hold only some
                            // fields.
                            if (response.getHeader() != null
                                    && response.getHeader().getRenderer() != null
                                    && !TextUtils.isEmpty(response.getHeader().getRenderer().getTitle())) {
                                account = new YoutubeUser();
                                account.setName(response.getHeader().getRenderer().getTitle());
                            }
                            if (response.getContents() != null
                                    && response.getContents().getItems() != null
                                    && response.getContents().getItems().size() > 0) {
                                if (response.getContents().getItems().get(0) != null
                                        && !TextUtils.isEmpty(response.getContents().getItems().get(0).getText())) {
                                    if (account == null) {
                                        account = new YoutubeUser();
                                    }
                                    account.setHandle(response.getContents().getItems().get(0).getText());
                                }
                            }

                            if (response.getSidebar() != null
                                    && response.getSidebar().getThumbnails() != null
                                    && response.getSidebar().getThumbnails().size() > 0) {
                                if (response.getSidebar().getThumbnails().get(0) != null
                                        && !TextUtils.isEmpty(response.getSidebar().getThumbnails().get(0).getUrl())) {
                                    if (account == null) {
                                        account = new YoutubeUser();
                                    }
                                    account.setAvatarUrl(response.getSidebar().getThumbnails().get(0).getUrl());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON lands here; account keeps whatever fields were set before the
                // failure.
                e.printStackTrace();
            }
            // @JavascriptInterface methods run on a WebView background thread, so the result is
            // handed to the main thread rather than touching views here.
            mHandler.post(new ProcessHtmlRunnable(this, account));
        }
    }

    class MainWebViewClient extends WebViewClient {
        public MainWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView instead of passing it to an outside app;
            // returning true stops the WebView from also loading it itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including each redirect during sign-in.
            hideProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideProgressDialog();
            showErrorMessage(description);
        }
    }

    public class CheckWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Passes this client and the loaded view to the main thread; the "Checking..." dialog
            // is not hidden here.
            mHandler.post(new PageFinishedRunnable(this, view));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed check clears the "Checking..." dialog and shows the WebView's error
            // description.
            hideProgressDialog();
            showErrorMessage(description);
        }
    }


}
