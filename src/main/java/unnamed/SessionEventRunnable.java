package unnamed;

import com.crashlytics.android.answers.SessionEvent;

public class SessionEventRunnable implements Runnable {
    public final AnswersController answersController;
    public final SessionEvent.a sessionEvent;
    public final boolean rollOver;

    public SessionEventRunnable(AnswersController answersController, SessionEvent.a sessionEvent, boolean rollOver) {
        this.answersController = answersController;
        this.sessionEvent = sessionEvent;
        this.rollOver = rollOver;
    }

    /**
     * The file is rolled over only after processEvent returns. An exception from either call is
     * caught and does not leave run.
     */
    @Override
    public void run() {
        try {
            this.answersController.strategy.processEvent(this.sessionEvent);
            if (this.rollOver) {
                this.answersController.strategy.rollFileOver();
            }
        } catch (Exception e) {
            FabricRuntime.getLogger().isLoggable("Answers", 6);
        }
    }
}
