/*
 * Rewarded video ad listener for the comment screen; only the reward and close callbacks do
 * anything.
 */
package unnamed;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import dev.brasano.tubecomment.earncoin.CommentActivity;

public class CommentRewardListener implements RewardedVideoAdListener {

    public final CommentActivity activity;

    public CommentRewardListener(final CommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // If a countdown timer exists, the reward ends it early: the timer is cancelled, its
        // onFinish is called directly so the finish step runs at once, the counter shows 0 and the
        // stored time_counter value is cleared.
        if (CommentActivity.getCountDownTimer(activity) != null) {
            CommentActivity.getCountDownTimer(activity).cancel();
            CommentActivity.getCountDownTimer(activity).onFinish();
            CommentActivity.getTimeCountText(activity).setText("0");
            Prefs.putString("time_counter", "");
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded ad as soon as the current one is closed.
        CommentActivity.reloadRewardedAd(activity);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
