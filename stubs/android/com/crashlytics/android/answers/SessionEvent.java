/*
 * Part of the Fabric stand-in (Answers is not served here): a session event, built by its nested
 * builder with a type and the time it happened.
 */
package com.crashlytics.android.answers;

public class SessionEvent {

    public static class Builder {
        public final String type;
        public final long timestamp;

        public Builder(String type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
