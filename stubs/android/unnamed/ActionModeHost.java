/*
 * Replaces an AppCompat library internal that cannot be had: the host of an action mode's bar,
 * with the bar and the fade animation that shows it.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class ActionModeHost {
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnimation;
}
