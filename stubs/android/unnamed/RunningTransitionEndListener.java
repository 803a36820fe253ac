/*
 * Replaces a transition library internal that cannot be had: when a delayed transition ends, it
 * leaves its scene root's running list.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RunningTransitionEndListener implements BaseTransition.TransitionListener {
    public final TransitionManager.DelayedTransitionListener owner;
    public final ArrayMap<ViewGroup, ArrayList<BaseTransition>> runningTransitions;

    public RunningTransitionEndListener(TransitionManager.DelayedTransitionListener owner,
                                        ArrayMap<ViewGroup, ArrayList<BaseTransition>> runningTransitions) {
        this.owner = owner;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public void onTransitionEnd(BaseTransition transition) {
        ArrayList<BaseTransition> running = runningTransitions.get(owner.sceneRoot);
        if (running != null) {
            running.remove(transition);
        }
        transition.listeners.remove(this);
    }
}
