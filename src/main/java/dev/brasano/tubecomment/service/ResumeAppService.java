/*
 * Shows a floating widget over other apps and runs a countdown of the configured watch time.
 * onStartCommand reads the campaign and filter extras, builds the widget, attaches it through an
 * OverlayManager and starts a WatchCountDownTimer, handing this service to the timer and to the
 * click listener. The static accessors take a service argument and expose its fields. onRefreshed
 * stops the service, and onDestroy cancels the countdown and detaches every overlay window.
 */
package dev.brasano.tubecomment.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;

import unnamed.BackClickListener;
import unnamed.OverlayItem;
import unnamed.OverlayManager;
import unnamed.OverlayPanel;
import unnamed.Prefs;
import unnamed.ViewStateListener;
import unnamed.WatchCountDownTimer;

public class ResumeAppService extends Service implements ViewStateListener {

    public CampaignInfo campaignInfo;
    public String orderBy;
    public int category;
    public int country;
    public ImageView backButton;
    public TextView noteText;
    public CountDownTimer countDownTimer;
    /**
     * Watch length in seconds; stays 30 unless the pref_config_time_watch_video preference holds
     * text.
     */
    public int watchTime = 30;
    public int warnSeconds;
    public int closeSeconds;
    /**
     * Reset to false on every start; setActive changes it.
     */
    public boolean active = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        campaignInfo = (CampaignInfo) intent.getSerializableExtra("campaignInfo");
        orderBy = intent.getStringExtra("orderBy");
        // Missing int extras default to 0; orderBy and campaignInfo stay null when absent.
        category = intent.getIntExtra("category_value", 0);
        country = intent.getIntExtra("country_value", 0);
        String timeVideo = Prefs.getString("pref_config_time_watch_video");
        // An empty or null preference keeps the current watchTime; non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if (timeVideo != null && timeVideo.length() > 0) {
            watchTime = Integer.parseInt(timeVideo);
        }

        // The display density is fetched only to scale the margin below.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Inflated without a parent; its layout params are given when it is wrapped in the overlay
        // item.
        View mView = LayoutInflater.from(this).inflate(R.layout.back_app_widget, null, false);
        backButton = mView.findViewById(R.id.btnBack);
        backButton.setVisibility(View.GONE);
        noteText = mView.findViewById(R.id.tvNote);
        noteText.setText("Like");
        active = false;
        mView.setOnClickListener(new BackClickListener(this));
        // A second start while running adds its widget to the same manager, so onDestroy detaches
        // every window.
        if (overlayManager == null) {
            overlayManager = new OverlayManager(this, this);
        }
        overlayManager.funcPanel.closeButton.setImageResource(R.drawable.ic_clear_big);
        OverlayPanel funcPanel = overlayManager.funcPanel;
        funcPanel.thumbView.setImageResource(R.drawable.bg_sub_thumb);
        Drawable drawable = funcPanel.thumbView.getDrawable();
        if (drawable != null) {
            // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable without an
            // intrinsic size.
            funcPanel.thumbWidth = drawable.getIntrinsicWidth();
            funcPanel.thumbHeight = drawable.getIntrinsicHeight();
        }
        // The 0.0F factor makes the margin 0 whatever the density.
        int margin = (int) (dm.density * 0.0F);

        // Wrap the widget in an overlay item and attach it to the window
        OverlayManager manager = overlayManager;
        // Captured before the add, it decides below whether this item is the manager's first.
        boolean empty = manager.items.isEmpty();
        OverlayItem item = new OverlayItem(manager.mContext);
        item.initX = Integer.MIN_VALUE;
        item.initY = Integer.MIN_VALUE;
        item.manager = manager;
        item.scale = 1.0F;
        item.margin = margin;
        item.mode = 0;
        item.animateIn = true;
        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        item.addView(mView);
        if (manager.displayMode == 2) {
            item.setVisibility(View.GONE);
        }
        manager.items.add(item);
        manager.funcPanel.listener = manager;
        manager.windowManager.addView(item, item.layoutParams);
        // The first item also attaches the shared anchor window and becomes the primary item;
        // later items reuse the anchor already attached.
        if (empty) {
            manager.windowManager.addView(manager.anchor, manager.anchor.layoutParams);
            manager.primaryItem = item;
        } else {
            // The function panel is already attached from an earlier start, and addView throws for
            // a view already added, so it is detached before being added again after the new item.
            manager.windowManager.removeViewImmediate(manager.funcPanel);
        }
        manager.windowManager.addView(manager.funcPanel, manager.funcPanel.layoutParams);

        // For the default 30 seconds, warnSeconds is 26 and closeSeconds 22; a watch time under 8
        // makes closeSeconds negative.
        warnSeconds = watchTime - 4;
        closeSeconds = watchTime - 8;

        // Runs watchTime seconds with a tick every second; for example, 30 gives 30000 ms. A
        // countdown from an earlier start is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new WatchCountDownTimer(this, watchTime * 1000, 1000L);
        countDownTimer.start();
        // If the process is killed, the system restarts the service with this same intent, so the
        // extras above are read again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Shortcut to the overlay view manager.
     */
    public OverlayManager overlayManager;

    /**
     * Required by ViewStateListener; size changes are ignored.
     */
    @Override
    public void onSizeChanged(boolean changed, int width, int height) {

    }

    @Override
    public void onRefreshed() {
        // Stopping the service leads to onDestroy, which removes the overlay.
        stopSelf();
    }

    /**
     * Make sure we don't leak the overlay view on destroy.
     */
    @Override
    public void onDestroy() {
        // Cancelling stops any further tick or finish callbacks of the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (overlayManager != null) {
            OverlayManager manager = overlayManager;
            // The anchor was attached once with the first item, so one removal suffices;
            // removeViewImmediate detaches each window synchronously.
            manager.windowManager.removeViewImmediate(manager.anchor);
            manager.windowManager.removeViewImmediate(manager.funcPanel);
            int size = manager.items.size();
            for (int i = 0; i < size; i++) {
                OverlayItem item = manager.items.get(i);
                manager.windowManager.removeViewImmediate(item);
            }
            // Clearing the list and dropping the manager makes the next start build a fresh
            // OverlayManager and reattach the anchor.
            manager.items.clear();
            overlayManager = null;
        }
        super.onDestroy();
    }

    /**
     * These accessors return the values set by the latest onStartCommand, or the field defaults
     * before any start.
     */
    public static TextView getNoteText(ResumeAppService service) {
        return service.noteText;
    }

    public static int getCloseSeconds(ResumeAppService service) {
        return service.closeSeconds;
    }

    public static int getWarnSeconds(ResumeAppService service) {
        return service.warnSeconds;
    }

    public static CampaignInfo getCampaignInfo(ResumeAppService service) {
        return service.campaignInfo;
    }

    public static String getOrderBy(ResumeAppService service) {
        return service.orderBy;
    }

    public static ImageView getBackButton(ResumeAppService service) {
        return service.backButton;
    }

    public static int getCategory(ResumeAppService service) {
        return service.category;
    }

    public static int getCountry(ResumeAppService service) {
        return service.country;
    }

    public static boolean isActive(ResumeAppService service) {
        return service.active;
    }
    /**
     * The assignment expression yields the value just stored, and that is what is returned.
     */
    public static boolean setActive(ResumeAppService service, boolean active) {
        return service.active = active;
    }
}
