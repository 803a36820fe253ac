package unnamed;

import android.util.Log;

import com.crashlytics.android.answers.SessionEvent;

public class SessionEventRunnable implements Runnable {
    public final AnswersController answersController;
    public final SessionEvent.Builder sessionEvent;
    public final boolean rollOver;

    public SessionEventRunnable(AnswersController answersController, SessionEvent.Builder sessionEvent, boolean rollOver) {
        this.answersController = answersController;
        this.sessionEvent = sessionEvent;
        this.rollOver = rollOver;
    }

    /**
     * The file is rolled over only after processEvent returns. An exception from either call is
     * caught and logged, and does not leave run.
     */
    @Override
    public void run() {
        try {
            this.answersController.strategy.processEvent(this.sessionEvent);
            if (this.rollOver) {
                this.answersController.strategy.rollFileOver();
            }
        } catch (Exception e) {
            if (FabricRuntime.getLogger().isLoggable("Answers", Log.ERROR)) {
                Log.e("Answers", "Failed to process event", e);
            }
        }
    }
}
