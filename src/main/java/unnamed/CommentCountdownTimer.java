/*
 * Runs a countdown for the comment screen: each tick shows the whole seconds left minus one, and
 * on finish the skip button hides and the comment button appears.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

public class CommentCountdownTimer extends CountDownTimer {

  public final CommentActivity activity;

  public CommentCountdownTimer(CommentActivity activity, long startMillis, long interval) {
    super(startMillis, interval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    CommentActivity.getSkipButton(activity).setVisibility(View.INVISIBLE);
    CommentActivity.getCommentButton(activity).setVisibility(View.VISIBLE);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    long sec = millisUntilFinished / 1000;

    // With 4500 ms left, sec is 4 and 3 is shown; below 1000 ms nothing is written.
    if (sec - 1 >= 0) {
      CommentActivity.getTimeCountText(activity).setText(String.valueOf(sec - 1));
    }

  }
}
