/*
 * Stand-in for the ads SDK's WebView set-up (the ads SDK is not served here): it turns on the
 * JavaScript and DOM storage that the app's page checks need.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class zzbbq {
    public static void a(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
