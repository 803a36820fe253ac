package unnamed;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The countdown resumed when the comment screen is created while one still runs. */
public class ResumeCountdownTimer extends CommentCountdownTimer {
    public ResumeCountdownTimer(CommentActivity activity, long millisInFuture, long interval) {
        super(activity, millisInFuture, interval);
    }
}
