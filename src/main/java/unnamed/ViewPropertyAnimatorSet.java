/*
 * Groups ViewPropertyAnimatorCompat animators so they start and cancel together. Duration,
 * interpolator and listener are only stored until start pushes them onto each animator. Once
 * started, the setters and start are ignored until cancel resets the flag.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ViewPropertyAnimatorSet {
    /**
     * -1 means unset: start leaves each animator's own duration alone for any negative value.
     */
    public long duration = -1;
    public Interpolator mInterpolator;
    public ViewPropertyAnimatorListener listener;
    public boolean started;
    public final ArrayList<ViewPropertyAnimatorCompat>
            animators = new ArrayList<ViewPropertyAnimatorCompat>();
    /**
     * Installed on the animators only when a user listener is set; the user listener itself is
     * never passed to them directly.
     */
    public final ViewPropertyAnimatorListenerAdapter
            internalListener = new AnimatorSetListener(this);

    public ViewPropertyAnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            mInterpolator = interpolator;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void start() {
        if (!started) {
            for (ViewPropertyAnimatorCompat animator : animators) {
                if (duration >= 0) {
                    animator.setDuration(duration);
                }
                if (mInterpolator != null) {
                    animator.setInterpolator(mInterpolator);
                }
                if (listener != null) {
                    animator.setListener(internalListener);
                }
                animator.start();
            }
            // The flag is set after the loop, so a second start before cancel does nothing.
            started = true;
        }
    }

    public void cancel() {
        if (started) {
            for (ViewPropertyAnimatorCompat animator : animators) {
                animator.cancel();
            }
            started = false;
        }
    }
}
