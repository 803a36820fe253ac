/*
 * A CountDownTimer that drives the ResumeAppService overlay. Each tick reads the service's close
 * and warn thresholds through its static accessors. The finish step sets the back note, shows the
 * back button and marks the service active.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.service.ResumeAppService;

/**
 * The overlay's watch countdown: the note moves from liking to commenting at warnSeconds left,
 * and at closeSeconds left the back button shows and the widget becomes active.
 */
public class WatchCountDownTimer extends CountDownTimer {
    public final ResumeAppService service;

    public WatchCountDownTimer(ResumeAppService service, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 30999 ms gives 30.
        long seconds = millisUntilFinished / 1000;
        // Checked before the warning, so the close threshold wins when both hold. With close 10
        // and warn 30, 20 s left only changes the note, and 10 s left runs the finish step early.
        if (seconds <= ResumeAppService.getCloseSeconds(service)) {
            onFinish();
        } else if (seconds <= ResumeAppService.getWarnSeconds(service)) {
            ResumeAppService.getNoteText(service).setText(R.string.note_comment);
        }
    }

    @Override
    public void onFinish() {
        ResumeAppService.getNoteText(service).setText(R.string.note_back);
        ResumeAppService.getBackButton(service).setVisibility(View.VISIBLE);
        ResumeAppService.setActive(service, true);
    }
}
