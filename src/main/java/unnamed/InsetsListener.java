package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.view.View;
import android.view.WindowInsets;

public class InsetsListener implements WindowInsetsListener {
    public final ScrimInsetsFrameLayout scrim;

    public InsetsListener(ScrimInsetsFrameLayout scrim) {
        this.scrim = scrim;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets) {
        if (scrim.rD == null) {
            // The Rect is created once and then reused on later inset passes.
            scrim.rD = new Rect();
        }
        scrim.rD.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        scrim.d(insets);
        // Drawing is skipped below API 20, when there are no system window insets, or when Xca is
        // null.
        scrim.setWillNotDraw(!(Build.VERSION.SDK_INT >= 20
                && ((WindowInsets) insets.platformInsets).hasSystemWindowInsets()) || scrim.Xca == null);
        ViewCompatUtils.impl.postInvalidateOnAnimation(scrim);
        // The insets are consumed here, so they are not passed on after this listener.
        return insets.consumeSystemWindowInsets();
    }
}
