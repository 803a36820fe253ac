/*
 * Stand-in for Fabric's logger, which no reachable registry serves: it answers from Android's own
 * log levels.
 */
package unnamed;

import android.util.Log;

public class FabricLogger {
    public boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}
