/*
 * Replaces an AppCompat library internal that cannot be had: tells the set's listener once when
 * its first animation starts and once when the last one ends, then lets the set start again.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class AnimatorSetListener extends ViewPropertyAnimatorListenerAdapter {
    public final ViewPropertyAnimatorSet set;
    public boolean proxyStarted;
    public int proxyEndCount;

    public AnimatorSetListener(ViewPropertyAnimatorSet set) {
        this.set = set;
    }

    @Override
    public void onAnimationStart(View view) {
        if (!proxyStarted) {
            proxyStarted = true;
            if (set.listener != null) {
                set.listener.onAnimationStart(null);
            }
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        if (++proxyEndCount == set.animators.size()) {
            if (set.listener != null) {
                set.listener.onAnimationEnd(null);
            }
            proxyEndCount = 0;
            proxyStarted = false;
            set.started = false;
        }
    }
}
