/*
 * Base callback class whose onRelease hook does nothing unless a subclass overrides it.
 */
package unnamed;

public abstract class LifecycleCallbacks {
    public void onRelease() {
    }
}
