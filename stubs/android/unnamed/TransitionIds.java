/*
 * Replaces a transition library internal that cannot be had: the view tag ids it uses, handed on
 * to the transition library's own resource ids.
 */
package unnamed;

public final class TransitionIds {
    public static final int transition_current_scene = android.support.transition.R.id.transition_current_scene;
}
