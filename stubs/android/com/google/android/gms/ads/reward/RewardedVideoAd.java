/*
 * Stand-in for the ads SDK's rewarded video ad (the ads SDK is not served here). A loaded ad
 * shows nothing: showing it reports the reward, then the close, to its listener.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls only onRewarded and onRewardedVideoAdClosed; the SDK also reports open, start and
     * completion.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        }
    }
}
