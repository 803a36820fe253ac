/*
 * Stand-in for a Fabric kit (Crashlytics), which no reachable registry serves: FabricRuntime.with
 * starts it on the application context.
 */
package unnamed;

import android.content.Context;

public class FabricKit {
    public Context context;
}
