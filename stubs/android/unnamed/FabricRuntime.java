/*
 * Stand-in for the Fabric runtime, which no reachable registry serves: it starts the kits it is
 * given on the application context, hands out one logger and keeps the events logged.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FabricRuntime {
    public static final List<FabricKit> kits = new ArrayList<>();
    private static final FabricLogger logger = new FabricLogger();

    public static void with(Context context, FabricKit... started) {
        for (FabricKit kit : started) {
            kit.context = context.getApplicationContext();
            kits.add(kit);
        }
    }

    public static final List<String> events = new ArrayList<>();

    public static void logEvent(String name) {
        events.add(name);
        android.util.Log.i("Fabric", "event " + name);
    }

    public static FabricLogger getLogger() {
        return logger;
    }
}
