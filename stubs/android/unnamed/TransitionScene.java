/*
 * Replaces a transition library internal that cannot be had: a scene shown in a scene root, kept
 * as the root's current-scene tag, with the action run when it is left.
 */
package unnamed;

import android.support.transition.R;
import android.view.ViewGroup;

public class TransitionScene {
    public final ViewGroup sceneRoot;
    public Runnable exitAction;

    public TransitionScene(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    public static TransitionScene getCurrentScene(ViewGroup sceneRoot) {
        return (TransitionScene) sceneRoot.getTag(R.id.transition_current_scene);
    }
}
