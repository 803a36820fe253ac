/*
 * One click listener that dispatches on the tapped view's id across the comment screen's buttons.
 * Each action reads or changes state held by the activity through its static accessors. Ids not
 * listed here are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.term.FAQActivity;

/**
 * The comment screen's buttons: the next campaign, comment, skipping the countdown with a
 * rewarded ad, and the help.
 */
public class CommentClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_video:
                // The loading flag keeps repeated taps from starting a second load.
                // CampaignListCallback clears it on an empty page or a failure.
                if (!CommentActivity.getLoading(activity)) {
                    CommentActivity.setLoading(activity, true);
                    CommentActivity.callLoadCampaigns(activity, CommentActivity.getCampaignKey(activity));
                }
                break;
            case R.id.comment:
                YoutubeUser user = SubExApplication.getYoutubeUser();
                // The checks run in order: a passed check opens the agreement dialog, and
                // otherwise a missing user or an empty access token asks for login first.
                if (CommentActivity.getCanProceed(activity)) {
                    CommentActivity.callShowAgreementDialog(activity);
                } else if (user == null || android.text.TextUtils.isEmpty(user.getAccessToken())) {
                    CommentActivity.callShowLoginDialog(activity);
                } else {
                    // Signed in since the last check: check the page again.
                    CommentActivity.callLoadYoutubeVideo(activity);
                }
                break;
            case R.id.skip:
                RewardedVideoAd ad = CommentActivity.getRewardedVideoAd(activity);
                // When the ad is not loaded yet, the user gets a message and a new load is
                // requested, so a later tap may find the ad ready.
                if (ad.isLoaded()) {
                    ad.show();
                } else {
                    CommentActivity.callShowMessageResource(activity, R.string.ad_not_ready);
                    CommentActivity.reloadRewardedAd(activity);
                }
                break;
            case R.id.btn_tutorial:
                activity.startActivity(new Intent(activity, FAQActivity.class));
                break;
        }
    }
}
