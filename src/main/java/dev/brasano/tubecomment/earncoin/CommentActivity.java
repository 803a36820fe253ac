/*
 * Shows one campaign video passed in through the intent, sends the user to comment on it in
 * YouTube, and then checks the result by loading the video page in a WebView that hands page
 * content to a JavaScript bridge. onCreate fills the views and loads the check page unless the
 * intent says a comment is pending. launchYoutube starts ResumeAppService and opens the video, and
 * onResume stops the service and reloads the check page with wasCommented set. Listener and
 * callback classes read and change the shared state (campaignId, videoId, canProceed, loading,
 * countDownTimer) through the static accessors at the end. A countdown whose start time is kept
 * under time_counter swaps the comment button for the skip button and is resumed when the screen
 * is recreated.
 */
package dev.brasano.tubecomment.earncoin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzbbq;
import com.squareup.picasso.Picasso;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.service.ResumeAppService;

import java.math.BigInteger;
import java.util.Map;

import unnamed.CancelClickListener;
import unnamed.PageFinishedRunnable;
import unnamed.ProcessHtmlRunnable;
import unnamed.Prefs;
import unnamed.Analytics;
import unnamed.CampaignListCallback;
import unnamed.SubOrViewCallback;
import unnamed.CommentCountdownTimer;
import unnamed.VideoErrorClickListener;
import unnamed.RetryCommentClickListener;
import unnamed.CloseDialogClickListener;
import unnamed.RecheckClickListener;
import unnamed.ReportCampaignCallback;
import unnamed.CommentRewardListener;
import unnamed.CommentNavigationListener;
import unnamed.ResumeCountdownTimer;
import unnamed.CommentClickListener;
import unnamed.BaseActivity;
import unnamed.UpdateProgressCallback;
import unnamed.HtmlInterface;
import unnamed.LoginConfirmListener;
import unnamed.CampaignApi;
import unnamed.LoginCancelListener;
import unnamed.AgreeClickListener;

public class CommentActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the incoming campaign id; callbacks can change it later through
     * setCampaignKey.
     */
    public String campaignKey = String.valueOf(Integer.MAX_VALUE);
    public CampaignInfo campaignInfo;
    public String videoId = "";
    public String campaignId;
    public CountDownTimer countDownTimer;
    public TextView coinText, videoNameText, videoIdText, userNameText, timeCountText, tvCountry,
            tvCategory, coinLabel;
    public Button otherVideoButton, commentButton, tutorialButton, skipButton;

    /**
     * Seconds, not milliseconds; every use multiplies by 1000, and onCreate replaces the default
     * with pref_timer when that is non-empty.
     */
    public int timerSeconds = 60;
    /**
     * Set to false whenever the check page cannot be loaded (no YouTube login, WebView error) and
     * back to true when a new campaign is applied; listeners read it through getCanProceed.
     */
    public boolean canProceed = true;
    /**
     * Written and read by the callback classes through setLoading and getLoading;
     * applyCampaignResult clears it once a new campaign has arrived.
     */
    public boolean loading = false;
    public RewardedVideoAdListener adListener = new CommentRewardListener(this);
    public RewardedVideoAd rewardedVideoAd;
    public String orderBy = "1";
    public String typeDisplay = "";
    public String countryDisplay = "";
    public int categoryValue = 0;
    public int countryValue = 0;
    public boolean wasCommented = false;
    public boolean isCommented = false;
    public WebView checkWebView;
    public ImageView thumbImage;
    public Handler mHandler;
    public Context mContext;
    /**
     * Starts empty, so the first campaign never matches it in handleQuickMode; callbacks store the
     * handled campaign through setLastCampaignId.
     */
    public String lastCampaignId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CommentNavigationListener(this));
        Intent intent = getIntent();
        // The campaignInfo extra is required: without it the next line dereferences null.
        campaignInfo = (CampaignInfo) intent.getSerializableExtra("campaignInfo");
        campaignKey = campaignInfo.getCampagnId();
        // May be null if the caller passed no orderBy; the value is forwarded unchanged to
        // ResumeAppService and to getCampaigns.
        orderBy = intent.getStringExtra("orderBy");
        typeDisplay = campaignInfo.getTypeDisplay();
        countryDisplay = campaignInfo.getCountryDisplay();
        categoryValue = intent.getIntExtra("category_value", 0);
        countryValue = intent.getIntExtra("country_value", 0);
        isCommented = intent.getBooleanExtra("isCommented", false);
        // wasCommented starts with the value passed in and is set again when the user comes back
        // from commenting, so the next page check looks for the comment; isCommented is changed
        // later by launchYoutube and onResume.
        wasCommented = isCommented;
        // With a comment already pending the user cannot proceed until the check page has been
        // read.
        canProceed = !isCommented;
        String currentPoint = Prefs.getString("pref_user_point");
        coinText = findViewById(R.id.coin);
        // The stored points are parsed as a long, so an empty or non-numeric value throws
        // NumberFormatException here.
        coinText.setText(Analytics.formatNumber(BigInteger.valueOf(Long.valueOf(currentPoint))));
        thumbImage = findViewById(R.id.ivAccThumb);
        videoNameText = findViewById(R.id.video_name);
        videoIdText = findViewById(R.id.video_id);
        userNameText = findViewById(R.id.userName);
        otherVideoButton = findViewById(R.id.other_video);

        commentButton = findViewById(R.id.comment);
        skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(clickListener);
        otherVideoButton.setOnClickListener(clickListener);
        commentButton.setOnClickListener(clickListener);

        tutorialButton = findViewById(R.id.btn_tutorial);
        tutorialButton.setOnClickListener(clickListener);
        timeCountText = findViewById(R.id.time_count);
        tvCategory = findViewById(R.id.tvCategory);
        tvCategory.setText(typeDisplay);
        tvCountry = findViewById(R.id.tvCountry);
        tvCountry.setText(countryDisplay);
        coinLabel = findViewById(R.id.tvCoin);
        coinLabel.setText("10");

        checkWebView = findViewById(R.id.webViewCheck);
        mHandler = new Handler(getMainLooper());

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        String timerFromPrefs = Prefs.getString("pref_timer");
        // An empty preference falls back to 60; for example "45" gives a 45-second countdown of
        // 45000 ms.
        timerSeconds = timerFromPrefs.isEmpty() ? 60 : Integer.valueOf(timerFromPrefs);
        videoId = campaignInfo.getSourceId();
        campaignId = campaignInfo.getCampagnId();

        videoNameText.setText(Html.fromHtml(campaignInfo.getSourceName()));
        videoIdText.setText(campaignInfo.getSourceId());
        userNameText.setText(campaignInfo.getUserName());
        if (!TextUtils.isEmpty(campaignInfo.getThumb())) {
            Picasso.with(mContext).load(campaignInfo.getThumb())
                    .into(thumbImage, null);
        }

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        rewardedVideoAd.setRewardedVideoAdListener(adListener);
        loadRewardedAd();
        // time_counter holds the wall-clock start of the last countdown, written by
        // startCountdown.
        String timerCount = Prefs.getString("time_counter");
        if (timerCount != null && timerCount.length() > 0) {
            long lastTimeComment = Long.valueOf(timerCount);
            long currentTime = System.currentTimeMillis();
            long timeDisCount = currentTime - lastTimeComment;
            // Example: timerSeconds 60 and a start 20000 ms ago give timeDisCount 20000, inside
            // (0, 60000), so a timer for the remaining 40000 ms is started. A start older than the
            // full duration, or in the future so that the difference is zero or negative, starts
            // nothing and leaves the comment button showing.
            if (timeDisCount > 0 && timeDisCount < (timerSeconds * 1000)) {
                //resume counting
                countDownTimer = new ResumeCountdownTimer(this,
                        (timerSeconds * 1000)
                                - timeDisCount, 1000);
                countDownTimer.start();
                skipButton.setVisibility(View.VISIBLE);
                commentButton.setVisibility(View.INVISIBLE);
            }
        }
        zzbbq.a(this, checkWebView);
        // Pages loaded in checkWebView can call processHTML on the JavaScript object ISCOMMENTED;
        // the clients are set before any page is loaded so the first load is already observed.
        checkWebView.addJavascriptInterface(new JsBridge(),
                "ISCOMMENTED");
        checkWebView.setWebViewClient(new PageWebViewClient());
        checkWebView.setWebChromeClient(new WebChromeClient());
        // A pending comment is checked from onResume instead, once the user comes back.
        if (!isCommented) {
            loadYoutubeVideo();
        }
    }

    /**
     * Start countdown
     */
    public final void startCountdown() {
        // Saving the start time is what lets onCreate resume the remaining time after the activity
        // is recreated.
        Prefs.putString(
                "time_counter", String.valueOf(System.currentTimeMillis()));
        // Runs the full duration with a tick every second; the timer object is kept so onDestroy
        // can cancel it.
        countDownTimer = new unnamed.CommentCountdownTimer(CommentActivity.this,
                (timerSeconds * 1000), 1000);
        countDownTimer.start();
        skipButton.setVisibility(View.VISIBLE);
        commentButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the check page only when a YouTube user with a non-empty access token exists. The link
     * comes from a resource format string filled with videoId. Otherwise no page loads, so none of
     * the PageWebViewClient callbacks fire, and proceeding is blocked.
     */
    public final void loadYoutubeVideo() {
        if (SubExApplication.getYoutubeUser() != null && !TextUtils
                .isEmpty(SubExApplication.getYoutubeUser().getAccessToken())) {
            final String vUrl = String
                    .format(getString(R.string.app_youtube_video_link), videoId);
            checkWebView.loadUrl(vUrl);
        } else {
            dismissProgressDialog();
            canProceed = false;
        }
    }

    /**
     * Returns true only when ResumeAppService was started. Up to API 22 no overlay permission is
     * needed and the intent also carries category and country extras. From API 23 the service
     * starts only if the app may draw overlays; if not, and requestPermission is true, the overlay
     * settings screen is opened with request code 100 and false is returned.
     */
    @SuppressLint("NewApi")
    public final boolean startResumeService(Context context, boolean requestPermission) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent intent = new Intent(context, ResumeAppService.class);
            intent.putExtra("campaignInfo", campaignInfo);
            intent.putExtra("orderBy", orderBy);
            intent.putExtra("category", campaignInfo.getTypeDisplay());
            intent.putExtra("category_value", categoryValue);
            intent.putExtra("country", campaignInfo.getCountryDisplay());
            intent.putExtra("country_value", countryValue);
            mContext.startService(intent);
            return true;
        } else {
            if (Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(context, ResumeAppService.class);
                intent.putExtra("campaignInfo", campaignInfo);
                intent.putExtra("orderBy", orderBy);
                mContext.startService(intent);
                return true;
            } else if (requestPermission) {
                Intent appSettingsIntent = new Intent(
                        android.provider.Settings
                                .ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:"
                                + context.getPackageName()));
                startActivityForResult(appSettingsIntent, 100);
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries after the user returns from the overlay settings, this time without asking again
        // so a refusal cannot reopen the settings in a loop; the result is ignored, so YouTube is
        // not opened from here.
        if (requestCode == 100) {
            // check set permission
            startResumeService(mContext, false);
        }
    }

    public View.OnClickListener clickListener = new CommentClickListener(this);

    public final void loadCampaigns(String currentVideoId) {
        // The API takes country and category as strings, so the int fields are converted here.
        String countryValue = "" + this.countryValue;
        String categoryValue = "" + this.categoryValue;
        CampaignApi.getCampaigns(countryValue, categoryValue, currentVideoId,
                "1", orderBy, new CampaignListCallback(this));
    }

    /**
     * Launches YouTube directly when the campaign equals lastCampaignId or quick mode is not "1".
     * Otherwise it needs a network connection, shows a progress dialog and posts
     * updateCampaignProgress with the account thumbnail and channel name; UpdateProgressCallback
     * continues from there. Offline, only a toast is shown and nothing is launched.
     */
    public final void handleQuickMode() {
        String config = Prefs.getString("pref_config_quickmode");
        if (lastCampaignId.equals(campaignId) || !config
                .equals("1")) {
            dismissProgressDialog();
            launchYoutube();
        } else {
            if (Analytics.isNetworkAvailable(mContext)) {
                showProgressDialog(getString(R.string.loading), false);
                Map<String, String> params = CampaignApi.newParams();
                params.put("campaignId", campaignId);
                params.put("thumbUrl", Prefs.getString("pref_account_thumb_url"));
                params.put("userName", Prefs.getString("pref_channel_name"));
                CampaignApi.service.updateCampaignProgress(params).enqueue(new UpdateProgressCallback(this));
            } else {
                Toast.makeText(mContext,
                        getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    public final void loadRewardedAd() {
        // Called once from onCreate; reloadRewardedAd repeats the same request with a fresh
        // AdRequest.
        rewardedVideoAd
                .loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder()
                        .build());
    }

    /**
     * show agreement dialog
     */
    public final void showAgreementDialog() {
        android.app.AlertDialog.Builder dialogAlert = new android.app.AlertDialog.Builder(CommentActivity.this);
        View dview = LayoutInflater.from(CommentActivity.this)
                .inflate(R.layout.dialog_create_campaign, null);
        TextView cancel = dview.findViewById(R.id.btnCancel);
        Button agree = dview.findViewById(R.id.btnAgree);
        TextView message = dview.findViewById(R.id.tvContent);
        message.setText(R.string.before_comment_notice);

        dialogAlert.setTitle(R.string.attention);
        dialogAlert.setView(dview);
        Dialog dialog = dialogAlert.create();
        dialog.show();
        agree.setOnClickListener(new AgreeClickListener(this, dialog));

        cancel.setOnClickListener(new CancelClickListener(this, dialog));
    }

    public final void reportCampaign() {
        // The report carries the campaign id, the video id and a watch URL built from the same id;
        // ReportCampaignCallback handles the reply.
        String url = "https://www.youtube.com/watch?v="
                + videoId;
        Map<String, String> params = CampaignApi.newParams();
        params.put("campaignId", campaignId);
        params.put("videoId", videoId);
        params.put("videoUrl", url);
        CampaignApi.service.reportCampaign(params).enqueue(new ReportCampaignCallback(this));
    }

    public final void launchYoutube() {
        // Nothing happens unless the resume service started, for example while overlay permission
        // is still missing on API 23 and above.
        if (startResumeService(mContext, true)) {
            // Marks a comment as pending so that onResume runs the check when the user comes back.
            isCommented = true;
            final String uri = String.format("http://www.youtube.com/video/%s",
                    videoId);
            try {
                // Tries the YouTube app first; if it is not installed the
                // ActivityNotFoundException branch opens the same URI with any handler.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri));
                startActivity(intent);
            }
        }
    }

    public final void showLoginDialog() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(
                CommentActivity.this);
        builder.setTitle(R.string.title_action_required);
        builder.setMessage(R.string.message_need_login_youtube);
        builder.setPositiveButton(getString(R.string.str_ok)
                .toUpperCase(), new LoginConfirmListener(this));
        builder.setNegativeButton(getString(R.string.str_cancel)
                .toUpperCase(), new LoginCancelListener(this));
        builder.create().show();
    }

    /**
     * Keeps every navigation inside checkWebView by loading the URL itself and returning true.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows "Checking..."; ErrorRunnable dismisses it on failure.
            showProgressDialog("Checking...", false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Posted to the main-looper handler so the dialog and canProceed are changed on the UI
            // thread.
            mHandler.post(new ErrorRunnable(description));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // PageFinishedRunnable receives this client and the view and runs on the main thread
            // like ErrorRunnable.
            mHandler.post(new PageFinishedRunnable(this, view));
        }


        /**
         * Keeps the WebView's error description; run dismisses the progress dialog, shows the text
         * and blocks proceeding.
         */
        class ErrorRunnable implements Runnable {

            public String errorMessage = "";

            public ErrorRunnable(String message) {
                errorMessage = message;
            }

            @Override
            public void run() {
                dismissProgressDialog();
                showMessage(errorMessage);
                canProceed = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopped on every resume, whether or not launchYoutube started it.
        mContext.stopService(new Intent(mContext, ResumeAppService.class));
        // Runs only after launchYoutube set isCommented; clearing it stops the check from
        // repeating on later resumes, and wasCommented tells the check that a comment is expected.
        if (isCommented && videoId != null && videoId.length() > 0) {
            isCommented = false;
            wasCommented = true;
            loadYoutubeVideo();
        }
    }

    /** A running countdown stops with the screen; onCreate resumes it from time_counter. */
    @Override
    public void onDestroy() {
        // Without this cancel the timer would keep ticking against views of the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public class JsBridge implements HtmlInterface {
        /**
         * Gives ProcessHtmlRunnable access to the enclosing activity.
         */
        public final CommentActivity activity = CommentActivity.this;

        @JavascriptInterface
        public void processHTML(final String html) {
            // JavaScript calls arrive off the UI thread, so the page HTML is handed to the
            // main-looper handler.
            mHandler.post(new ProcessHtmlRunnable(this, html));
        }
    }

    /**
     * The given source becomes the dialog title. The four buttons (video error, comment again,
     * close, recheck) each get the dialog so they can dismiss it, and the dialog is shown only
     * after they are wired.
     */
    public final void showCommentFailedDialog(String source) {
        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(mContext);
        View dview = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_comment_failed, null);
        Button close = dview.findViewById(R.id.close);
        TextView title = dview.findViewById(R.id.title);
        View btnRecheck;
        title.setText(source);

        TextView content = dview.findViewById(R.id.content);
        content.setText(R.string.comment_failed_notice);

        Button btnError = dview.findViewById(R.id.videoError);
        Button btnComment = dview.findViewById(R.id.comment);

        dialogAlert.setView(dview);
        Dialog dialog = dialogAlert.create();
        btnError.setOnClickListener(new VideoErrorClickListener(this, dialog));
        btnComment.setOnClickListener(new RetryCommentClickListener(this, dialog));

        close.setOnClickListener(new CloseDialogClickListener(this, dialog));

        btnRecheck = dview.findViewById(R.id.btnRecheck);
        btnRecheck.setOnClickListener(new RecheckClickListener(this, dialog));
        dialog.show();
    }

    public static void requestSubscribeOrView(final CommentActivity
                                                      activity) {
        // Does nothing when there is no campaign id.
        if (!TextUtils.isEmpty(activity.campaignId)) {
            // The current time in milliseconds is sent together with its checksum from
            // Analytics.checksum, next to the campaign id, thumbnail and channel name;
            // SubOrViewCallback handles the reply.
            String askParam = "" + System.currentTimeMillis();
            String md5 = Analytics.checksum(askParam);
            String thumb = Prefs.getString("pref_account_thumb_url");
            String userName = Prefs.getString("pref_channel_name");
            Map<String, String> params = CampaignApi.newParams();
            params.put("millis", askParam);
            params.put("checksum", md5);
            params.put("campaignId", activity.campaignId);
            params.put("thumbUrl", thumb);
            params.put("userName", userName);
            CampaignApi.service.subOrView(params).enqueue(new SubOrViewCallback(activity));
        }
    }

    // Accessors used by the listener and callback classes.

    public static String setLastCampaignId(CommentActivity activity, String id) {
        // The setters return the value they stored, so callers can use the assignment as an
        // expression.
        activity.lastCampaignId = id;
        return id;
    }

    public static CountDownTimer getCountDownTimer(CommentActivity activity) {
        return activity.countDownTimer;
    }

    public static void callShowLoginDialog(CommentActivity activity) {
        activity.showLoginDialog();
    }

    public static void callShowAgreementDialog(CommentActivity activity) {
        activity.showAgreementDialog();
    }

    public static void callHandleQuickMode(CommentActivity activity) {
        activity.handleQuickMode();
    }

    public static RewardedVideoAd getRewardedVideoAd(CommentActivity activity) {
        return activity.rewardedVideoAd;
    }

    public static String getCampaignId(CommentActivity activity) {
        return activity.campaignId;
    }

    public static void callLaunchYoutube(CommentActivity activity) {
        activity.launchYoutube();
    }

    public static TextView getCoinText(CommentActivity activity) {
        return activity.coinText;
    }

    public static boolean getCanProceed(CommentActivity activity) {
        return activity.canProceed;
    }

    public static TextView getTimeCountText(CommentActivity activity) {
        return activity.timeCountText;
    }

    public static void callStartCountdown(CommentActivity activity) {
        activity.startCountdown();
    }

    public static Handler getHandler(CommentActivity activity) {
        return activity.mHandler;
    }

    public static void callReportCampaign(CommentActivity activity) {
        activity.reportCampaign();
    }

    public static void callLoadYoutubeVideo(CommentActivity activity) {
        activity.loadYoutubeVideo();
    }

    public static Button getCommentButton(CommentActivity activity) {
        return activity.commentButton;
    }

    public static Button getSkipButton(CommentActivity activity) {
        return activity.skipButton;
    }

    public static Context getActivityContext(CommentActivity activity) {
        return activity.mContext;
    }

    public static String getCampaignKey(CommentActivity activity) {
        return activity.campaignKey;
    }

    public static boolean getLoading(CommentActivity activity) {
        return activity.loading;
    }

    public static void callApplyCampaignResult(CommentActivity activity, CampaignResult result) {
        activity.applyCampaignResult(result);
    }

    public static void callShowCommentFailedDialog(CommentActivity activity, String source) {
        activity.showCommentFailedDialog(source);
    }

    public static void callShowMessage(CommentActivity activity, String message) {
        activity.showMessage(message);
    }

    public static String setCampaignKey(CommentActivity activity, String key) {
        activity.campaignKey = key;
        return key;
    }

    public static void callLoadCampaigns(CommentActivity activity, String currentVideoId) {
        activity.loadCampaigns(currentVideoId);
    }

    public static boolean setCanProceed(CommentActivity activity, boolean value) {
        activity.canProceed = value;
        return value;
    }

    public static boolean setLoading(CommentActivity activity, boolean value) {
        activity.loading = value;
        return value;
    }

    public static void callShowMessageResource(CommentActivity activity, int messageRes) {
        activity.showMessageResource(messageRes);
    }

    public static void reloadRewardedAd(CommentActivity activity) {
        // Same ad unit and a new request, as in loadRewardedAd.
        activity.rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    public final void applyCampaignResult(CampaignResult result) {
        // A null result changes nothing, including loading.
        if (result != null) {
            // The result replaces campaignInfo, so later starts of ResumeAppService carry the new
            // campaign.
            campaignInfo = result;
            loading = false;
            videoId = result.getSourceId();
            campaignId = result.getCampagnId();
            // Set as plain text here, whereas onCreate parses the source name as HTML.
            videoNameText.setText(result.getSourceName());
            videoIdText.setText(result.getSourceId());
            userNameText.setText(result.getUserName());
            tvCountry.setText(result.getCountryDisplay());
            tvCategory.setText(result.getTypeDisplay());

            if (!TextUtils.isEmpty(result.getThumb())) {
                Picasso.with(mContext).load(result.getThumb())
                        .into(thumbImage, null);
            }
            // Proceeding is allowed again for the new campaign before its check page loads;
            // loadYoutubeVideo or a page error can turn it off again.
            canProceed = true;
            loadYoutubeVideo();
        }
    }

}
