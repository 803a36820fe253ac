/*
 * Decides whether the API key requirement can be skipped. It returns true at once when the boolean
 * resource "com.crashlytics.useFirebaseAppId" is set. It returns false when no non-empty
 * google_app_id string exists. Otherwise it returns true only when no API key is found, first in
 * the manifest metadata and then among string resources.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.fabric.sdk.android.services.common.CommonUtils;

public class FabricApiKeyChecker {

    /**
     * Example: google_app_id is present, the metadata "io.fabric.ApiKey" holds the placeholder, no
     * "com.crashlytics.ApiKey" metadata exists, and a non-empty "io.fabric.ApiKey" string resource
     * exists. Then missingApiKey is false and the method returns false.
     */
    public boolean shouldSkipApiKey(Context context) {
        boolean shouldSkip = true;
        if (CommonUtils.getBooleanResourceValue(context, "com.crashlytics.useFirebaseAppId", false)) {
            return true;
        }
        int googleAppIdResourceId = CommonUtils.getResourcesIdentifier(context, "google_app_id", "string");
        // Without a usable google_app_id the method answers false even when the Firebase flag
        // check above did not apply.
        if (!(googleAppIdResourceId != 0 && !TextUtils.isEmpty(context.getResources().getString(googleAppIdResourceId)))) {
            return false;
        }
        boolean missingApiKey;
        String apiKey = null;
        try {
            String packageName = context.getPackageName();
            Bundle bundle = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                apiKey = bundle.getString("io.fabric.ApiKey");
                // The literal placeholder value counts as no key, so the lookup falls through to
                // the "com.crashlytics.ApiKey" metadata entry.
                if ("@string/twitter_consumer_secret".equals(apiKey)) {
                    FabricRuntime.getLogger().isLoggable("Fabric", Log.DEBUG);
                    apiKey = null;
                }
                if (apiKey == null) {
                    FabricRuntime.getLogger().isLoggable("Fabric", Log.DEBUG);
                    apiKey = bundle.getString("com.crashlytics.ApiKey");
                }
            }
        } catch (Exception e) {
            // Any failure while reading package metadata is swallowed, and the string-resource
            // fallback below then decides.
            FabricRuntime.getLogger().isLoggable("Fabric", Log.DEBUG);
        }
        if (TextUtils.isEmpty(apiKey)) {
            String resourceName;
            // String resources are tried under the same two names in the same order as the
            // metadata lookup.
            int fabricApiKeyResourceId = CommonUtils.getResourcesIdentifier(context, "io.fabric.ApiKey", "string");
            if (fabricApiKeyResourceId == 0) {
                FabricRuntime.getLogger().isLoggable("Fabric", Log.DEBUG);
                fabricApiKeyResourceId = CommonUtils.getResourcesIdentifier(context, "com.crashlytics.ApiKey", "string");
            }
            if (fabricApiKeyResourceId != 0) {
                resourceName = context.getResources().getString(fabricApiKeyResourceId);
            } else {
                resourceName = null;
            }
            if (TextUtils.isEmpty(resourceName)) {
                missingApiKey = true;
            } else {
                missingApiKey = false;
            }
        } else {
            missingApiKey = false;
        }
        // Only a found key clears the default of true.
        if (!missingApiKey) {
            shouldSkip = false;
        }
        return shouldSkip;
    }
}
