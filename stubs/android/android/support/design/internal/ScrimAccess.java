/*
 * Replaces access that the design library keeps to its own package: the scrim layout's insets,
 * inset foreground and inset change, read and set from outside it.
 */
package android.support.design.internal;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.WindowInsetsCompat;

public final class ScrimAccess {
    public static Rect getInsets(ScrimInsetsFrameLayout scrim) {
        return scrim.insets;
    }

    public static void setInsets(ScrimInsetsFrameLayout scrim, Rect insets) {
        scrim.insets = insets;
    }

    public static Drawable getInsetForeground(ScrimInsetsFrameLayout scrim) {
        return scrim.insetForeground;
    }

    public static void onInsetsChanged(ScrimInsetsFrameLayout scrim, WindowInsetsCompat insets) {
        scrim.onInsetsChanged(insets);
    }
}
