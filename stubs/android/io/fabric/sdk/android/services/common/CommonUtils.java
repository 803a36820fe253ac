/*
 * Part of the Fabric stand-in (Fabric is not served here): reads the app's own resources.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;

public class CommonUtils {

    /** The boolean resource of that name, or the default when the app has none. */
    public static boolean getBooleanResourceValue(Context context, String name, boolean defaultValue) {
        int id = getResourcesIdentifier(context, name, "bool");
        return id != 0 ? context.getResources().getBoolean(id) : defaultValue;
    }

    /** The app's resource identifier of that name and type, or 0. */
    public static int getResourcesIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
