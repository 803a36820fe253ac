/*
 * Stand-in for the ads SDK's rewarded-ad listener (the ads SDK is not served here), with the
 * members the app implements: pf() is the ad closing.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void Ag();

    void pf();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void Da();

    void Gf();

    void qa();

    void qb();
}
