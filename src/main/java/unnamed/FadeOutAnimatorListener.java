/*
 * Listens to an animation of the host's action mode view. At start it makes that view visible and
 * announces the change for accessibility. At end it fixes alpha at full and detaches itself,
 * leaving the host's fadeAnimation null.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class FadeOutAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    public final ActionModeHost owner;

    public FadeOutAnimatorListener(ActionModeHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
        owner.actionModeView.setVisibility(View.VISIBLE);
        owner.actionModeView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        // Insets are requested on the parent only when the parent is a View, since a parent can
        // also be a ViewParent that is not a View.
        if (owner.actionModeView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) owner.actionModeView.getParent());
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.actionModeView.setAlpha(1.0f);
        owner.fadeAnimation.setListener(null);
        owner.fadeAnimation = null;
    }
}
