/*
 * Reads a version string from the installed package's manifest meta-data through PackageManager,
 * looking it up under one fixed key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BuildVersionProvider implements VersionProvider {

    public final Context context;

    public final String packageName;

    public BuildVersionProvider(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getVersion() {
        final PackageManager packageManager = context.getPackageManager();
        String version = null;
        // Any failure, such as an unknown package name, is swallowed; the result is null when the
        // lookup fails, the package has no meta-data or the key is absent.
        try {
            final ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            final Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                version = metaData.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (final Exception ignored) {

        }
        return version;
    }
}
