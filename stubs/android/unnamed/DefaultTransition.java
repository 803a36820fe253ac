/*
 * Replaces a transition library internal that cannot be had: the default transition. Children
 * that moved slide from their old place to the new one, children that appeared fade in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class DefaultTransition extends BaseTransition {
    public long duration = 300;
    public final Map<View, Rect> startBounds = new HashMap<>();
    public final Map<View, Rect> endBounds = new HashMap<>();
    public ValueAnimator animator;

    @Override
    public BaseTransition duplicate() {
        DefaultTransition copy = new DefaultTransition();
        copy.duration = duration;
        return copy;
    }

    @Override
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        Map<View, Rect> values = start ? startBounds : endBounds;
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View child = sceneRoot.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                values.put(child, new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            }
        }
    }

    /**
     * Moves and fade-ins run together and vanished children are left as they are, unlike
     * AutoTransition, which fades out, then changes bounds, then fades in.
     */
    @Override
    public void playTransition(ViewGroup sceneRoot) {
        final Map<View, Rect> from = new HashMap<>(startBounds);
        final Map<View, Rect> to = new HashMap<>(endBounds);
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float left = (float) animation.getAnimatedValue();
                for (Map.Entry<View, Rect> end : to.entrySet()) {
                    Rect start = from.get(end.getKey());
                    if (start == null) {
                        end.getKey().setAlpha(1f - left);
                    } else {
                        end.getKey().setTranslationX((start.left - end.getValue().left) * left);
                        end.getKey().setTranslationY((start.top - end.getValue().top) * left);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyEnd();
            }
        });
        animator.start();
    }

    @Override
    public void pause(ViewGroup sceneRoot) {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void resume(ViewGroup sceneRoot) {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    public void clearValues(boolean start) {
        (start ? startBounds : endBounds).clear();
    }
}
