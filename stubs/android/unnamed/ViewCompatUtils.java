/*
 * Replaces a support-library internal that cannot be had: view calls across API levels, handed on
 * to the support library's ViewCompat.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewCompatUtils {
    public static final ViewCompatUtils impl = new ViewCompatUtils();

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public void postInvalidateOnAnimation(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
