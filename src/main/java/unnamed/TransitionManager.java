/*
 * Runs delayed view transitions per scene root. beginDelayedTransition marks the root pending,
 * pauses transitions already running there, captures start values, leaves the current scene and
 * registers a listener. On the next pre-draw, that listener captures end values, records the
 * transition in the thread's running map, resumes the paused ones and plays it. If the root
 * detaches first, the listener resumes them and clears the captured values instead.
 */
package unnamed;

import android.support.transition.R;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {

    /**
     * Used when beginDelayedTransition receives null; the call then works on its duplicate.
     */
    public static BaseTransition
            defaultTransition = new DefaultTransition();
    /**
     * Per-thread map from scene root to its running transitions. It is held weakly, so it may be
     * collected and is then rebuilt empty by getRunningTransitions.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<BaseTransition>>>>
            runningTransitions = new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<BaseTransition>>>>();
    /**
     * Roots with a transition scheduled but not yet started. Membership blocks a second begin on
     * the same root until pre-draw or detach removes it.
     */
    public static ArrayList<ViewGroup>
            pendingSceneRoots = new ArrayList<ViewGroup>();

    /**
     * Animates the changes made in the scene root on the next frame.
     *
     * @param sceneRoot  The root of the view hierarchy in which changes are
     *                   to be made.
     * @param transition The transition to run; if null, the default transition is used.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, BaseTransition transition) {
        // A root that is already pending or not yet laid out is ignored, so of two calls before
        // one frame only the first transition runs.
        if (!pendingSceneRoots.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            transition = transition.duplicate();
            ArrayList<BaseTransition> runningTransitions = getRunningTransitions().get(sceneRoot);
            // Transitions already running on this root stay paused while start values are
            // captured, and are resumed in onPreDraw or on detach.
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (BaseTransition t : runningTransitions) {
                    t.pause(sceneRoot);
                }
            }
            if (transition != null) {
                transition.captureValues(sceneRoot, true);
            }
            // Leave the scene currently shown in this root
            TransitionScene scene = TransitionScene.getCurrentScene(sceneRoot);
            // The exit action runs only if the stored scene is still current for its own root.
            if (scene != null && TransitionScene.getCurrentScene(scene.sceneRoot) == scene) {
                Runnable exitAction = scene.exitAction;
                if (exitAction != null) {
                    exitAction.run();
                }
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transition != null) {
                // One listener covers both outcomes: the next pre-draw starts the transition,
                // while a detach cancels it.
                DelayedTransitionListener listener = new DelayedTransitionListener(transition, sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }

    /**
     * Recreates the map when this thread has none or the weak reference was cleared. Any running
     * transitions recorded before a clear are then no longer seen.
     */
    public static ArrayMap<ViewGroup, ArrayList<BaseTransition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<BaseTransition>>> runningTransitions = TransitionManager.runningTransitions.get();
        if (runningTransitions == null || runningTransitions.get() == null) {
            ArrayMap<ViewGroup, ArrayList<BaseTransition>> transitions =
                    new ArrayMap<>();
            runningTransitions = new WeakReference<>(transitions);
            TransitionManager.runningTransitions.set(runningTransitions);
        }
        return runningTransitions.get();
    }

    static class DelayedTransitionListener
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public BaseTransition transition;
        public ViewGroup sceneRoot;

        public DelayedTransitionListener(BaseTransition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public boolean onPreDraw() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // A root that is no longer pending, for example after a detach, is drawn without
            // starting this transition.
            if (!pendingSceneRoots.remove(sceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<BaseTransition>> runningTransitions =
                    getRunningTransitions();
            ArrayList<BaseTransition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<BaseTransition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // The copy is taken before the new transition is added, so only the earlier
                // transitions are resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new RunningTransitionEndListener(this, runningTransitions));
            // End values are captured at pre-draw, after the caller's changes are laid out but
            // before they are drawn.
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (BaseTransition t : previousRunningTransitions) {
                    t.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);
            // Returning true lets the frame draw; both listeners were removed above, so this runs
            // only once.
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The root detached before pre-draw, so it is unregistered and dropped from pending; a
            // later begin on it can then proceed.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            pendingSceneRoots.remove(sceneRoot);
            ArrayList<BaseTransition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (BaseTransition t : runningTransitions) {
                    t.resume(sceneRoot);
                }
            }
            transition.clearValues(true);
        }
    }
}
