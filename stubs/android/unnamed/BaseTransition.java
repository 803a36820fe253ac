/*
 * Replaces a transition library internal that cannot be had: a transition that captures a scene
 * root's children before and after a change and animates between the two.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTransition {

    public interface TransitionListener {
        void onTransitionEnd(BaseTransition transition);
    }

    public final List<TransitionListener> listeners = new ArrayList<>();

    public abstract BaseTransition duplicate();

    /** Records the children's state: true before the change, false after it. */
    public abstract void captureValues(ViewGroup sceneRoot, boolean start);

    public abstract void playTransition(ViewGroup sceneRoot);

    public abstract void pause(ViewGroup sceneRoot);

    public abstract void resume(ViewGroup sceneRoot);

    public abstract void clearValues(boolean start);

    public void addListener(TransitionListener listener) {
        listeners.add(listener);
    }

    protected void notifyEnd() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }
}
