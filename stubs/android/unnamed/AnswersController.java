/*
 * Part of the Fabric stand-in (Fabric/Answers is not served here): the Answers events, kept in an
 * in-memory events file that is rolled over into a list of finished files.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.util.ArrayList;
import java.util.List;

public class AnswersController {
    public final EventsFiles strategy = new EventsFiles();

    public static class EventsFiles {
        public final List<SessionEvent.Builder> current = new ArrayList<>();
        public final List<List<SessionEvent.Builder>> rolledOver = new ArrayList<>();

        public void processEvent(SessionEvent.Builder event) {
            if (event.type == null) {
                throw new IllegalArgumentException("An event needs a type.");
            }
            current.add(event);
        }

        /** The current file is finished and a new one started; an empty one is kept as it is. */
        public void rollFileOver() {
            if (!current.isEmpty()) {
                rolledOver.add(new ArrayList<>(current));
                current.clear();
            }
        }
    }
}
