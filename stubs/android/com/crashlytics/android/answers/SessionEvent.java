/*
 * Part of the Fabric stand-in (Answers is not served here): a session event, built by its nested
 * builder a with a type and the time it happened.
 */
package com.crashlytics.android.answers;

public class SessionEvent {

    public static class a {
        public final String type;
        public final long timestamp;

        public a(String type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
