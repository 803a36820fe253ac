/*
 * Applies system window insets to a ScrimInsetsFrameLayout. It copies the four system window inset
 * values into the layout's inset rectangle, notifies the layout, switches drawing on or off, and
 * schedules a redraw before consuming the insets.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.support.design.internal.ScrimAccess;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

public class InsetsListener implements OnApplyWindowInsetsListener {
    public final ScrimInsetsFrameLayout scrim;

    public InsetsListener(ScrimInsetsFrameLayout scrim) {
        this.scrim = scrim;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The rectangle is created on the first insets only, so later calls overwrite the same
        // Rect in place.
        if (ScrimAccess.getInsets(scrim) == null) {
            ScrimAccess.setInsets(scrim, new Rect());
        }
        ScrimAccess.getInsets(scrim).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        ScrimAccess.onInsetsChanged(scrim, insets);
        // Drawing is skipped below API 20, when there are no system window insets, or when there
        // is no inset foreground.
        scrim.setWillNotDraw(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                && insets.hasSystemWindowInsets()) || ScrimAccess.getInsetForeground(scrim) == null);
        ViewCompat.postInvalidateOnAnimation(scrim);
        // Returns the insets with their system window part consumed, so these insets are not
        // applied again further down the hierarchy.
        return insets.consumeSystemWindowInsets();
    }
}
