/*
 * Notified of size changes, with a changed flag and dimensions, and of refreshes.
 */
package unnamed;

public interface ViewStateListener {
    void onSizeChanged(boolean changed, int width, int height);

    void onRefreshed();
}
